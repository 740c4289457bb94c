package app.core.ui;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.zalbevo.belralio.PremiumActivity;

/**
 * Result of a RevenueCat purchase started from the paywall. A completed purchase closes the
 * paywall; an error is only logged and the paywall stays. Nothing is stored here: the premium
 * state is RevenueCat's.
 */
public class PurchaseCallback implements MakePurchaseListener {

    private final PremiumActivity activity;

    public PurchaseCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
        activity.finish();
    }

    @Override
    public void onError(PurchasesError error, boolean userCancelled) {
        Log.e("Purchases Sample", "Error purchasing package: " + error.getMessage());
    }
}
