package app.core.ui;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbevo.belralio.ExtraQuestionsActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Answer to the subscription sent by ExtraQuestionsActivity with the answers. An "OK" answer
 * closes the screen. Any other answer only hides the progress dialog, so the user can send again.
 */
public class ExtraQuestionsResponseHandler extends JsonHttpResponseHandler {

    private final ExtraQuestionsActivity activity;

    public ExtraQuestionsResponseHandler(ExtraQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.progressDialog.dismiss();
        if ("OK".equals(response.optString("status"))) {
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.progressDialog.dismiss();
    }
}
