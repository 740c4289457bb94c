package app.core.ui;

import android.util.Log;

import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.zalbevo.belralio.PremiumActivity;

/**
 * Result of the RevenueCat restore asked from the paywall's "already subscribed" link. A restore
 * closes the paywall; an error is only logged and the paywall stays. Nothing is stored here: the
 * premium state is RevenueCat's.
 */
public class RestoreCallback implements ReceivePurchaserInfoListener {

    private final PremiumActivity activity;

    public RestoreCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        activity.finish();
    }

    @Override
    public void onError(PurchasesError error) {
        Log.e("Purchases Sample", "Error restoring purchases: " + error.getMessage());
    }
}
