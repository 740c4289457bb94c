/*
 * Calls finish on the PremiumActivity given at construction for any click, whichever view was
 * clicked.
 */
package app.core.ui;

import android.view.View;

import com.zalbevo.belralio.PremiumActivity;

/**
 * Close button of the paywall: leaves the screen.
 */
public class CloseClickListener implements View.OnClickListener {

    private final PremiumActivity activity;

    public CloseClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
