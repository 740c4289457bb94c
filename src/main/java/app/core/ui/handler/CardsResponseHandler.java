package app.core.ui.handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalbevo.belralio.utils.ServiceDatabase;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Answer to the service's catalogue request (/api/v6/cards/<last update>). Once the server
 * answers, the service sends the deletes queued offline, then syncs the user's cards, in that
 * order so a card deleted offline is not fetched back. The catalogue itself is not written: the
 * app has no writer for the v6 card format (the v7 one is DataSource.createCardsWithTransaction).
 * Failures are left to the parent class, so nothing is synced then.
 */
public class CardsResponseHandler extends JsonHttpResponseHandler {

    private final ServiceDatabase service;

    public CardsResponseHandler(ServiceDatabase service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        service.handleAction("sendPendingActions");
        service.handleAction("getMyCards");
    }
}
