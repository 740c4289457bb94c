package app.core.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.revenuecat.purchases.Package;
import com.zalbevo.belralio.PremiumActivity;

/**
 * Option row of the paywall: starts the RevenueCat purchase of its package. The row is the view
 * this listener is set on.
 */
public class PackageClickListener implements View.OnClickListener {

    private final PremiumActivity activity;
    private final Package pack;

    public PackageClickListener(PremiumActivity activity, Package pack, RelativeLayout productOption) {
        this.activity = activity;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        activity.purchasePackage(pack);
    }
}
