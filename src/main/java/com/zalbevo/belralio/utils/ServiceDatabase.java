/*
 * A background IntentService that keeps the local card database in step with a server API.
 * onHandleIntent builds the DataSource, the Utils session and the userData preferences, then makes
 * a blocking GET for cards from a path built from DataSource's maximum modified value, handled by
 * CardsResponseHandler. handleAction reads those same fields. For "getMyCards" it downloads the
 * user's regular and custom cards and merges them into local rows. For "sendPendingActions" it
 * posts every queued delete to the server. getDatabase lazily opens a read-only handle on the
 * database file and shares it through a static field.
 */
package com.zalbevo.belralio.utils;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.Utils;

import app.core.ui.handler.CardsResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDatabase extends IntentService {
    public DataSource dbHelper;
    public Utils session;
    public SharedPreferences prefs;
    /**
     * Holds the most recently constructed instance; getDatabase and the widget refresh read it, so
     * getDatabase needs an instance to have been constructed first.
     */
    public static Context context;
    /**
     * A single handle shared by every caller of getDatabase.
     */
    public static SQLiteDatabase database;

    public ServiceDatabase() {
        // IntentService uses this name for its worker thread.
        super("com.example.serviceDatabase");
        context = this;
    }
    /**
     * Returns the cached handle while it is open and opens the file again when the handle is null
     * or closed. The handle is read-only, so writes must use another connection, and openDatabase
     * throws if the file does not exist.
     */
    public static SQLiteDatabase getDatabase() {
        File path = context.getDatabasePath("FIDALLV6.db");
        if (database != null) {
            if (!database.isOpen()) {
                database = SQLiteDatabase.openDatabase(path.getPath(), null,
                        SQLiteDatabase.OPEN_READONLY);
            }
        } else {
            database = SQLiteDatabase.openDatabase(path.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }

    /**
     * Compares the action with equals, so a null action throws and an unknown action does nothing.
     * dbHelper, session and prefs must already have been set by onHandleIntent.
     */
    public void handleAction(String action) {
        if(action.equals("getMyCards")) {
            // SyncHttpClient runs the request on the calling thread, so the handler below has
            // finished before get returns.
            AsyncHttpClient client = new SyncHttpClient();
            client.setTimeout(10 * 1000);
            Utils.processHeaderRequest(client, this, prefs, true);
            client.get(System.getProperty("belralio.v6.url", "https://www.loyalty-cards.example") + "/api/v6/user/mycards", null, new JsonHttpResponseHandler() {
                @Override
                @SuppressLint("UseSparseArrays")
                public void onSuccess(int status, Header[] headers, JSONObject response) {
                    try {
                        // Any status other than "OK" returns before a single local write.
                        if (!response.getString("status").equals("OK")) {
                            return;
                        }
                        JSONObject responseResults = response.getJSONObject("results");
                        JSONArray array_mycards = responseResults.getJSONArray("mycards");
                        // Local cards for the stored user id, or for id 0 when no id is stored.
                        List<MyCard> cardlist = dbHelper.getAllUserCard(+prefs.getInt("id_user", 0));

                        // Maps each local card id to its enseign name; only the keys are used, to
                        // tell stored server cards from new ones.
                        HashMap<Integer, String> cardMap = new HashMap<>();
                        for (MyCard myCards : cardlist) {
                            cardMap.put(myCards.getIdMyCard(), myCards.getEnseignNameMyCard());
                        }

                        // Rows are written with user id 0 unless the session reports a logged-in
                        // user.
                        int id_user = 0;
                        if (session.currentUserIsLogged(context)) {
                            id_user = prefs.getInt("id_user", 0);
                        }

                        for (int i = 0; i < array_mycards.length(); i++) {
                            JSONObject mycardsCard = array_mycards.getJSONObject(i).getJSONObject("card");
                            if (cardMap.containsKey(array_mycards.getJSONObject(i).get("id"))) {

                                // A server card already stored under the same id is overwritten
                                // field by field. Optional keys missing from the JSON become empty
                                // strings, and the argument after credit_login is always empty.
                                dbHelper.updateMyCard(array_mycards.getJSONObject(i).getInt("id"),
                                        id_user,
                                        array_mycards.getJSONObject(i).getString("lastname"),
                                        array_mycards.getJSONObject(i).getString("firstname"),
                                        array_mycards.getJSONObject(i).getString("card_number"),
                                        mycardsCard.getString("id"),
                                        array_mycards.getJSONObject(i).has("credit_login") ? array_mycards.getJSONObject(i).getString("credit_login") : "",
                                        "",
                                        array_mycards.getJSONObject(i).has("credit_solde") ? array_mycards.getJSONObject(i).getString("credit_solde") : "",
                                        array_mycards.getJSONObject(i).has("comment") ? array_mycards.getJSONObject(i).getString("comment") : "",
                                        mycardsCard.has("name") ? mycardsCard.getString("name") : "",
                                        mycardsCard.has("barcode_type") ? mycardsCard.getString("barcode_type") : "",
                                        mycardsCard.has("image_path") ? mycardsCard.getString("image_path") : "",
                                        mycardsCard.has("help_solde_login") ? mycardsCard.getString("help_solde_login") : "",
                                        mycardsCard.has("help_solde_password") ? mycardsCard.getString("help_solde_password") : "");

                            } else {
                                // For an id not stored locally, every local card with the same
                                // name and card number gets the short three-argument update, and
                                // no new row is created for it.
                                boolean newCard = true;
                                for (MyCard myCards : cardlist) {
                                    try {
                                        if (myCards.getEnseignNameMyCard().equals(mycardsCard.getString("name")) && myCards.getCardNumber().equals(array_mycards.getJSONObject(i).getString("card_number"))) {
                                            dbHelper.updateMyCard(myCards.getIdMyCard(), id_user, "");
                                            newCard = false;
                                        }
                                    } catch (Exception e) {
                                        // a local card that can't be compared is skipped
                                    }
                                }
                                // The position of a new card is the value of getNumberOfMyCards,
                                // read again for each insert.
                                if (newCard) {
                                    // Only the insert passes a position; updates keep the
                                    // stored one.
                                    dbHelper.createMyCardWithPosition(array_mycards.getJSONObject(i).getInt("id"),
                                            id_user,
                                            array_mycards.getJSONObject(i).getString("lastname"),
                                            array_mycards.getJSONObject(i).getString("firstname"),
                                            array_mycards.getJSONObject(i).getString("card_number"),
                                            mycardsCard.getString("id"),
                                            array_mycards.getJSONObject(i).has("credit_login") ? array_mycards.getJSONObject(i).getString("credit_login") : "",
                                            "",
                                            array_mycards.getJSONObject(i).has("credit_solde") ? array_mycards.getJSONObject(i).getString("credit_solde") : "",
                                            array_mycards.getJSONObject(i).has("comment") ? array_mycards.getJSONObject(i).getString("comment") : "",
                                            mycardsCard.has("name") ? mycardsCard.getString("name") : "",
                                            mycardsCard.has("barcode_type") ? mycardsCard.getString("barcode_type") : "",
                                            mycardsCard.has("image_path") ? mycardsCard.getString("image_path") : "",
                                            dbHelper.getNumberOfMyCards(id_user),
                                            mycardsCard.has("help_solde_login") ? mycardsCard.getString("help_solde_login") : "",
                                            mycardsCard.has("help_solde_password") ? mycardsCard.getString("help_solde_password") : "", "", "");
                                }
                            }

                        }
                        // Custom cards have no nested card object, so the card-id, credit and help
                        // arguments are empty strings, and title and barcode_encoding fill the
                        // name and barcode-type positions.
                        JSONArray array_customcards = responseResults.getJSONArray("customsmycards");

                        for (int i = 0; i < array_customcards.length(); i++) {
                            // Unlike regular cards, an unknown custom card id goes straight to an
                            // insert, with no match on name and number.
                            if (cardMap.containsKey(array_customcards.getJSONObject(i).get("id"))) {
                                dbHelper.updateMyCard(array_customcards.getJSONObject(i).getInt("id"),
                                        id_user,
                                        array_customcards.getJSONObject(i).getString("lastname"),
                                        array_customcards.getJSONObject(i).getString("firstname"),
                                        array_customcards.getJSONObject(i).getString("card_number"),
                                        "",
                                        "",
                                        "",
                                        "",
                                        array_customcards.getJSONObject(i).has("comment") ? array_customcards.getJSONObject(i).getString("comment") : "",
                                        array_customcards.getJSONObject(i).has("title") ? array_customcards.getJSONObject(i).getString("title") : "",
                                        array_customcards.getJSONObject(i).has("barcode_encoding") ? array_customcards.getJSONObject(i).getString("barcode_encoding") : "",
                                        array_customcards.getJSONObject(i).has("image_path") ? array_customcards.getJSONObject(i).getString("image_path") : "",
                                        "",
                                        "");
                            } else {
                                // Like the update path, this insert falls back to an empty
                                // title and barcode_encoding when either one is missing.
                                dbHelper.createMyCardWithPosition(array_customcards.getJSONObject(i).getInt("id"),
                                        id_user,
                                        array_customcards.getJSONObject(i).getString("lastname"),
                                        array_customcards.getJSONObject(i).getString("firstname"),
                                        array_customcards.getJSONObject(i).getString("card_number"),
                                        "",
                                        "",
                                        "",
                                        "",
                                        array_customcards.getJSONObject(i).has("comment") ? array_customcards.getJSONObject(i).getString("comment") : "",
                                        array_customcards.getJSONObject(i).has("title") ? array_customcards.getJSONObject(i).getString("title") : "",
                                        array_customcards.getJSONObject(i).has("barcode_encoding") ? array_customcards.getJSONObject(i).getString("barcode_encoding") : "",
                                        array_customcards.getJSONObject(i).has("image_path") ? array_customcards.getJSONObject(i).getString("image_path") : "",
                                        dbHelper.getNumberOfMyCards(id_user),
                                        "",
                                        "", "", "");
                            }
                        }
                        // This line is reached only when both arrays were processed without an
                        // exception. A parse error partway through keeps the earlier writes but
                        // never refreshes the widget.
                        Utils.updateAppWidget(ServiceDatabase.context);
                    } catch (SQLException e) {
                        // Database and JSON errors end the merge without a retry; they are printed
                        // and recorded in Crashlytics.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                // Both failure callbacks are empty, so a failed request leaves local data as it
                // was.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });

        }
        else if(action.equals("sendPendingActions"))
        {
            ArrayList<Integer> PendingActions = new ArrayList<>();
            // Reads through DataSource.getDatabase rather than this class's getDatabase. LIKE
            // 'delete' has no wildcards, so it matches only rows whose action is "delete",
            // ignoring ASCII case.
            Cursor cursor = DataSource.getDatabase().rawQuery("SELECT pa.* from pending_actions as pa WHERE pa.action LIKE 'delete'", null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PendingActions.add(cursor.getInt(cursor.getColumnIndex("object_id")));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // One request per queued id, and each finishes before the next starts because
            // SyncHttpClient blocks.
            if (PendingActions.size() != 0) {
                for (Integer pendingAction : PendingActions) {
                    SyncHttpClient client = new SyncHttpClient();

                    RequestParams params = new RequestParams();
                    client.setTimeout(5000);
                    // A fresh timestamp and the value that session.encodeInMd5 derives from it are
                    // sent with each request.
                    String secure_value = Utils.getTimeStamp();
                    String secure_key = session.encodeInMd5(secure_value);

                    Utils.processHeaderRequest(client, ServiceDatabase.this, prefs, true);

                    params.add("secure_value", secure_value);
                    params.add("secure_key", secure_key);
                    params.add("mycard_id", pendingAction + "");


                    // Nothing in this handler changes pending_actions, so the queued rows remain
                    // after this loop.
                    JsonHttpResponseHandler httpResponseHandler = new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int status, Header[] headers, JSONObject response) {
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        }
                    };

                    // The URL path and the request body both carry the card's server id (object_id).
                    String url = System.getProperty("belralio.v6.url", "https://www.loyalty-cards.example") + "/api/v6/user/deletemycard/" + pendingAction;
                    client.post(url, params, httpResponseHandler);
                }
            }
        }

    }
    /**
     * Runs on the IntentService worker thread and does not read the intent. It sets the fields
     * that handleAction depends on each time it runs.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        // context is this service, assigned in the constructor.
        dbHelper = new DataSource(context);
        session = new Utils(getApplicationContext());
        prefs = getSharedPreferences("userData", MODE_PRIVATE);

        SyncHttpClient client = new SyncHttpClient();
        RequestParams params = new RequestParams();
        client.setTimeout(10000);
        Utils.processHeaderRequest(client,ServiceDatabase.this,prefs,false);
        try {
            CardsResponseHandler cardsResponseHandler = new CardsResponseHandler(this);
            dbHelper.getMaxModified();
            // Uses the value of dbHelper.getMaxModified() as the last path segment, so the request
            // depends on what the local database already holds.
            String url = System.getProperty("belralio.v6.url", "https://www.loyalty-cards.example") + "/api/v6/cards/" + dbHelper.getMaxModified();
            client.get(url, params, cardsResponseHandler);
        } catch (Exception e) {
            e.getMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (OutOfMemoryError e) {
            e.getMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
