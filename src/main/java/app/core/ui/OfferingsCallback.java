package app.core.ui;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.zalbevo.belralio.PremiumActivity;

/**
 * Offerings asked by the paywall in onResume: they fill the option rows. Without offerings nothing
 * can be bought, so an error shows the paywall's no-connection dialog.
 */
public class OfferingsCallback implements ReceiveOfferingsListener {

    private final PremiumActivity activity;

    public OfferingsCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(Offerings offerings) {
        activity.showOfferings(offerings);
    }

    @Override
    public void onError(PurchasesError error) {
        PremiumActivity.showNoConnectionDialog(activity);
    }
}
