package app.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalbevo.config.Utils;

/**
 * Opens the app's Facebook page, in the Facebook app when it is installed, as the left drawer's
 * Facebook icon does.
 */
public class FacebookClickListener implements View.OnClickListener {

    private final Activity activity;

    public FacebookClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Utils.getFacebookPageURL()));
        activity.startActivity(intent);
    }
}
