package app.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalbevo.config.Utils;

/**
 * Opens the app's Twitter page, in the Twitter app when it is installed, as the left drawer's
 * Twitter icon does.
 */
public class TwitterClickListener implements View.OnClickListener {

    private final Activity activity;

    public TwitterClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Utils.getTwitterPageURL()));
        activity.startActivity(intent);
    }
}
