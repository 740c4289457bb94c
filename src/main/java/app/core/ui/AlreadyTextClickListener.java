package app.core.ui;

import android.view.View;

import com.zalbevo.belralio.PremiumActivity;

/**
 * "Already subscribed" link of the paywall: asks RevenueCat to restore the purchases.
 */
public class AlreadyTextClickListener implements View.OnClickListener {

    private final PremiumActivity activity;

    public AlreadyTextClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restorePurchases();
    }
}
