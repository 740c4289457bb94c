package app.core.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbevo.belralio.AlreadyAdherentActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to the "setmycard" request of AlreadyAdherentActivity. On an "OK" answer the server id of
 * the new card (results.mycard.id) is stored on the local card saved before the request (row
 * activity.deviceId). The card is already saved locally, so the screen closes with result 200
 * whatever the answer.
 */
public class SendCardResponseHandler extends JsonHttpResponseHandler {

    private final AlreadyAdherentActivity activity;

    public SendCardResponseHandler(AlreadyAdherentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (response.getString("status").equals("OK")) {
                activity.database.updateMyCard(activity.deviceId, response.getJSONObject("results").getJSONObject("mycard").getInt("id"));
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        close();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        close();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        close();
    }

    private void close() {
        activity.progressDialog.dismiss();
        activity.setResult(200);
        activity.finish();
    }
}
