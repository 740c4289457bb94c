package h.h.g;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbevo.belralio.AdInOneClickActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to the one-click subscription of AdInOneClickActivity. An answer that carries
 * results.mycard saves the new card locally (handleCardResponse) and closes the screen with result
 * 200; any other answer or a failure shows the screen's error dialog.
 */
public class SubscribeResponseHandler extends JsonHttpResponseHandler {

    private final AdInOneClickActivity activity;

    public SubscribeResponseHandler(AdInOneClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.progressDialog.dismiss();
        try {
            activity.handleCardResponse(response);
            activity.setResult(200);
            activity.finish();
        } catch (JSONException e) {
            activity.showErrorDialog();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.progressDialog.dismiss();
        activity.showErrorDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.progressDialog.dismiss();
        activity.showErrorDialog();
    }
}
