/*
 * Builds the rows of a list of ListItem entries: most rows inflate the layout passed in and, on
 * tap, start the activity class the item holds or open the consent settings screen. The rows at
 * alphaOrderPosition (4) and synchroOrderPosition (5) inflate their own layouts, a sort-order
 * switch and a synchronise button. The switch reads and writes the card order through Utils and
 * the "userData" preferences. The synchronise button needs a stored "id_user", records the sync
 * time, and issues two asynchronous GETs: getUserInformation stores the offered-subscription end
 * date, and getMyCards merges the remote card lists into the local DataSource. getMyCards reads
 * the datasource field, which the button click assigns just before calling it.
 */
package com.zalbevo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.modele.view.ListItem;
import com.belralio.novactive.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lorveria.LorveRia;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Array adapter whose rows are bound in getView; drawerItemList is the same list handed to the
 * superclass, so count and items come from one source.
 */
public class ListItemAdapter extends ArrayAdapter<ListItem> {

    /**
     * Points at the switch of the most recently bound alphabetical-order row and is reassigned on
     * each bind of that row.
     */
    Switch switchOrderMyCardList;
    SharedPreferences settings;
    Context context;
    int layoutResID;
    /**
     * Fixed list positions that get special layouts and behaviour; they must match where the
     * caller places the sort and sync items in listItems.
     */
    int alphaOrderPosition = 4;
    int synchroOrderPosition = 5;
    List<ListItem> drawerItemList;
    /**
     * Only assigned when the synchronise button is clicked, right before getMyCards runs, so the
     * success handler can use it.
     */
    DataSource datasource;
    /**
     * Created lazily in getMyCards, which needs it to ask whether the current user is logged in.
     */
    Utils utils;

    public ListItemAdapter(Context context, int layoutResourceID, List<ListItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.context = context;
        drawerItemList = listItems;
        layoutResID = layoutResourceID;

        // The preferences file used by this class for user id, access token, sort order and sync
        // timestamps.
        settings = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // Reads the size from the same list used by getView, so positions 0 to size-1 always index
        // into it.
        return drawerItemList.size();
    }

    /**
     * The layout is picked by position only when a new view is inflated; a recycled convertView
     * keeps its earlier layout and reuses the ItemHolder stored in its tag.
     */
    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View view = convertView;
        ItemHolder drawerHolder;

        if (view == null) {
            // The context must be an Activity, because the inflater is taken from it; a plain
            // Context would fail this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            drawerHolder = new ItemHolder();

            if(position == alphaOrderPosition){
                view = inflater.inflate(R.layout.item_switch_list, parent, false);
            } else if(position == synchroOrderPosition){
                view = inflater.inflate(R.layout.item_synchronize_list, parent, false);
            } else {
                view = inflater.inflate(layoutResID, parent, false);
            }

            // Every one of the three layouts must contain textview_category_name, since the holder
            // and the text binding below rely on it.
            drawerHolder.textview_category_name = (TextView) view.findViewById(R.id.textview_category_name);

            view.setTag(drawerHolder);

        } else {
            drawerHolder = (ItemHolder) view.getTag();

        }

        ListItem dItem = this.drawerItemList.get(position);

        // getName() returns a string resource id, resolved through the view's resources rather
        // than used as text.
        drawerHolder.textview_category_name.setText(view.getResources().getString(dItem.getName()));

        if(position == alphaOrderPosition){
            // On when the cards are sorted alphabetically (2); off goes back to the custom order (1).
            switchOrderMyCardList = view.findViewById(R.id.switch_alphabetical_order);
            // The old listener is removed before setChecked so the programmatic state change does
            // not write the order back to preferences through a stale listener.
            switchOrderMyCardList.setOnCheckedChangeListener(null);
            // Example: a stored order of 2 shows the switch on; 1 or any other value shows it off.
            switchOrderMyCardList.setChecked(Utils.getCardListOrderWay(settings) == 2);
            switchOrderMyCardList.setOnCheckedChangeListener((button, isChecked) ->
                    Utils.setCardListOrderWay(isChecked ? 2 : 1, settings));
        }

        // The sync row gets its behaviour from synchroniseButtonProcess and never gets a row click
        // listener; other rows get one only when getUrlLink() is non-null.
        if(position == synchroOrderPosition){
            synchroniseButtonProcess(view);
        } else {
            if(dItem.getUrlLink() != null){
                view.setOnClickListener(view1 -> {
                    // getIsCmp() equal to 1 opens LorveRia's settings screen instead of
                    // starting an activity.
                    if(dItem.getIsCmp() == 1) {
                        LorveRia.openCMPSettings((Activity) context);
                    } else {
                        // getUrlLink() supplies the activity class used as the explicit target of
                        // the intent.
                        Intent i = new Intent(context, dItem.getUrlLink());
                        context.startActivity(i);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Sets up the synchronise button inside the sync row: it greys the button for 24 hours after a
     * recorded sync, and only wires the click when a user id is stored.
     */
    private void synchroniseButtonProcess(View view) {
        Button btnSynchro = view.findViewById(R.id.btnSynchro);
        final SpinKitView loader = view.findViewById(R.id.loader_synchro);

        if (settings.contains("IS_ALREADY_SYNCHRONISE")) {
            long currentDateTimestamp = settings.getLong("currentDateTimestamp", 0);
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, which fits in an int. Example: a sync recorded
            // three hours ago gives 10,800,000 ms, below the limit, so the button is disabled.
            if ((System.currentTimeMillis() - currentDateTimestamp) < (1000 * 60 * 60 * 24)) {
                btnSynchro.setEnabled(false);
                btnSynchro.setAlpha(0.5f);
            }
        }

        // Without "id_user" the button gets no listener at all and is shown greyed out.
        if (settings.contains("id_user")) {
            btnSynchro.setOnClickListener(view1 -> {

                datasource = new DataSource(context);
                btnSynchro.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
                btnSynchro.setEnabled(false);
                btnSynchro.setAlpha(0.5f);

                final long currentDateTimestamp = System.currentTimeMillis();

                // The flag and timestamp are saved before the requests start, so the 24-hour
                // window counts from the click whether or not the requests succeed.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("IS_ALREADY_SYNCHRONISE", true);
                editor.putLong("currentDateTimestamp", currentDateTimestamp);
                editor.apply();

                // Both calls only queue asynchronous requests and return at once; the loader is
                // hidden and the toast shown right after queuing, while responses are handled
                // later in the handlers. This catch therefore sees only exceptions raised while
                // setting the requests up.
                try {
                    getUserInformation(); // récupère les données utilisateur
                    getMyCards();
                    btnSynchro.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);

                    Toast.makeText(context, R.string.toast_success_synchro, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    // On a setup error the button is shown and enabled again so the user can
                    // retry.
                    btnSynchro.setEnabled(true);
                    btnSynchro.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.toast_error_synchro, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            btnSynchro.setEnabled(false);
            btnSynchro.setAlpha(0.5f);
        }
    }

    /**
     * Cached in each row's tag so the category text view is looked up only once per inflated view.
     */
    private static class ItemHolder {
        TextView textview_category_name;
    }

    /**
     * Fetches the current user from /api/v6/user/me under basic authentication, passing the stored
     * access token as a query parameter ("No token" if none is stored). The base URL comes from
     * the belralio.v6.url system property when it is set.
     */
    private void getUserInformation() {

        LogUtils.debug("DEBUG_USER", "DEBUG_USER ici");

        // ici on récupère les données utilisateurs
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        client.setBasicAuth("dev", "BASIC_AUTH_PASSWORD");
        params.add("access_token", settings.getString("access_token","No token"));

        client.get(System.getProperty("belralio.v6.url", "https://www.cardwallet.example") + "/api/v6/user/me", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject message) {
                try {
                    // Any status other than "OK" is ignored without a trace; a missing "status",
                    // "results" or "user" key throws and is recorded below.
                    if (message.getString("status").equals("OK")) {

                        JSONObject user = message.getJSONObject("results").getJSONObject("user");

                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                        // Only "sub_offered_until" is copied, as the "end_date_premium"
                        // preference; when the key is absent the earlier value stays.
                        if (user.has("sub_offered_until")) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("end_date_premium",user.getString("sub_offered_until"));
                            editor.apply();
                        }
                    }
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    e.printStackTrace();
                }
            }
            // Both failure overloads, for JSON and for non-JSON bodies, only log the response;
            // nothing is stored or retried.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject message){

                LogUtils.debug("DEBUG_USER","DEBUG_USER error"  + message );

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable){

                LogUtils.debug("DEBUG_USER","DEBUG_USER error"  + message );

            }
        });
    }

    /**
     * Downloads the user's cards from /api/v6/user/mycards and merges them into the local
     * database: entries of "mycards" and "customsmycards" are created when their id is not among
     * the stored cards of the user, otherwise updated. Headers come from
     * Utils.processHeaderRequest, and the datasource field must already be set, as the sync button
     * does.
     */
    public void getMyCards() {
        LogUtils.debug("BELRALIO_WS", "=========================");
        LogUtils.debug("BELRALIO_WS", "getMyCards");

        if (utils == null && context != null) {
            utils = new Utils(context);
        }

        AsyncHttpClient client = new AsyncHttpClient();

        // Requests time out after 20000 ms (20 seconds).
        client.setTimeout(20000);

        Utils.processHeaderRequest(client, context,settings,true);

        JsonHttpResponseHandler jsonResponseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject message) {
                LogUtils.debug("BELRALIO_WS", "success response : " + message);

                try {

                    LogUtils.debug("DEBUG_HELP_SOLDE", "response : " + message);
                    // A response whose status is not "OK" changes nothing locally.
                    if (!message.getString("status").equals("OK")) {
                        return;
                    }

                    JSONObject result = message.getJSONObject("results");

                    JSONArray cards = result.getJSONArray("mycards");

                    // Stored cards are loaded for the saved "id_user", or for user 0 when none is
                    // saved.
                    List<MyCard> listMyCard = datasource.getAllUserCard(settings.getInt("id_user", 0));

                    List<Integer> founds = new ArrayList<>();
                    // Keyed by local card id; only its keys are consulted, to decide between
                    // create and update.
                    Map<Integer,String> cardIdsToTitle = new HashMap<>();

                    for(MyCard card : listMyCard){
                        cardIdsToTitle.put(card.getIdMyCard(), card.getEnseignNameMyCard());
                    }

                    // Cards are written under user 0 unless Utils reports a logged-in user, in
                    // which case the saved id is used.
                    int id_user = 0;
                    if (utils.currentUserIsLogged(context)) {
                       id_user = settings.getInt("id_user", 0);
                    }

                    JSONObject card;

                    for (int i = 0; i < cards.length(); i++) {
                        // The remote "id" is read as text and parsed, so both a numeric and a
                        // digit-string id work here.
                        founds.add(Integer.parseInt(cards.getJSONObject(i).get("id").toString()));

                        // "mycards" entries nest the catalogue card under "card"; its name, id,
                        // barcode type, image and help fields come from there, while holder data
                        // comes from the outer entry.
                        card = cards.getJSONObject(i).getJSONObject("card");

                        // flags every stored card with the same name and number for update
                        for (MyCard listCard : listMyCard) {
                            try {
                                // A stored card is flagged with the three-argument updateMyCard
                                // and "MAJ" when both its name and card number equal this remote
                                // entry's.
                                if (listCard.getEnseignNameMyCard().equals(card.getString("name"))
                                        && listCard.getCardNumber().equals(cards.getJSONObject(i).getString("card_number"))) {
                                    datasource.updateMyCard(listCard.getIdMyCard(), id_user, "MAJ");
                                }
                            } catch (Exception e) {
                                // a card that cannot be compared is skipped
                            }
                        }

                        if(!cardIdsToTitle.containsKey(cards.getJSONObject(i).get("id"))){
                            // New cards get position 0. "firstname", "card_number" and card "id"
                            // are read without a has() check, so a missing one throws a
                            // JSONException that ends the whole merge; optional fields fall back
                            // to an empty string.
                            datasource.createMyCardWithPosition(
                                    cards.getJSONObject(i).getInt("id"),
                                    id_user,
                                    (cards.getJSONObject(i).has("lastname")
                                            ? cards.getJSONObject(i).getString("lastname") : ""),
                                    cards.getJSONObject(i).getString("firstname"),
                                    cards.getJSONObject(i).getString("card_number"),
                                    card.getString("id"),
                                    (cards.getJSONObject(i).has("credit_login")
                                            ? cards.getJSONObject(i).getString("credit_login") : ""),
                                    "",
                                    (cards.getJSONObject(i).has("credit_solde")
                                            ? cards.getJSONObject(i).getString("credit_solde") : ""),
                                    (cards.getJSONObject(i).has("comment")
                                            ? cards.getJSONObject(i).getString("comment") : ""),
                                    (card.has("name")
                                            ? card.getString("name") : ""),
                                    (card.has("barcode_type")
                                            ? card.getString("barcode_type") : ""),
                                    (card.has("image_path")
                                            ? card.getString("image_path") : ""),
                                    0,
                                    (card.has("help_solde_login")
                                            ? card.getString("help_solde_login") : ""),
                                    (card.has("help_solde_password")
                                            ? card.getString("help_solde_password") : ""),
                                    "",
                                    ""
                            );
                        } else{
                            // The update overload has no position argument, so an existing card's
                            // stored position is not passed on update.
                            datasource.updateMyCard(
                                    cards.getJSONObject(i).getInt("id"),
                                    id_user,
                                    (cards.getJSONObject(i).has("lastname")
                                            ? cards.getJSONObject(i).getString("lastname") : ""),
                                    cards.getJSONObject(i).getString("firstname"),
                                    cards.getJSONObject(i).getString("card_number"),
                                    card.getString("id"),
                                    (cards.getJSONObject(i).has("credit_login")
                                            ? cards.getJSONObject(i).getString("credit_login") : ""),
                                    "",
                                    (cards.getJSONObject(i).has("credit_solde")
                                            ? cards.getJSONObject(i).getString("credit_solde") : ""),
                                    (cards.getJSONObject(i).has("comment")
                                            ? cards.getJSONObject(i).getString("comment") : ""),
                                    (card.has("name")
                                            ? card.getString("name") : ""),
                                    (card.has("barcode_type")
                                            ? card.getString("barcode_type") : ""),
                                    (card.has("image_path")
                                            ? card.getString("image_path") : ""),
                                    (card.has("help_solde_login")
                                            ? card.getString("help_solde_login") : ""),
                                    (card.has("help_solde_password")
                                            ? card.getString("help_solde_password") : "")
                                    );
                        }

                    }

                    // Custom cards carry all their fields at the top level and have no nested
                    // card, so the catalogue id and credit fields are passed as empty strings.
                    cards = result.getJSONArray("customsmycards");

                    for (int i = 0; i < cards.length(); i++) {

                        founds.add(Integer.parseInt(cards.getJSONObject(i).get("id").toString()));

                        if(!cardIdsToTitle.containsKey(cards.getJSONObject(i).get("id"))){
                            // Here "lastname" is required, unlike in "mycards". The position comes
                            // from datasource.getNumberOfMyCards(id_user), evaluated for each new
                            // card after the inserts made earlier in this pass.
                            datasource.createMyCardWithPosition(
                                    cards.getJSONObject(i).getInt("id"),
                                    id_user,
                                    cards.getJSONObject(i).getString("lastname"),
                                    cards.getJSONObject(i).getString("firstname"),
                                    cards.getJSONObject(i).getString("card_number"),
                                    "",
                                    "",
                                    "",
                                    "",
                                    (cards.getJSONObject(i).has("comment")
                                            ? cards.getJSONObject(i).getString("comment") : ""),
                                    (cards.getJSONObject(i).has("title")
                                            ? cards.getJSONObject(i).getString("title") : ""),
                                    (cards.getJSONObject(i).has("barcode_encoding")
                                            ? cards.getJSONObject(i).getString("barcode_encoding") : ""),
                                    (cards.getJSONObject(i).has("image_path")
                                            ? cards.getJSONObject(i).getString("image_path") : ""),
                                    datasource.getNumberOfMyCards(id_user),
                                    (cards.getJSONObject(i).has("help_solde_login")
                                            ? cards.getJSONObject(i).getString("help_solde_login") : ""),
                                    (cards.getJSONObject(i).has("help_solde_password")
                                            ? cards.getJSONObject(i).getString("help_solde_password") : ""),
                                    "",
                                    ""
                            );
                        } else{
                            datasource.updateMyCard(
                                    cards.getJSONObject(i).getInt("id"),
                                    id_user,
                                    cards.getJSONObject(i).getString("lastname"),
                                    cards.getJSONObject(i).getString("firstname"),
                                    cards.getJSONObject(i).getString("card_number"),
                                    "",
                                    "",
                                    "",
                                    "",
                                    (cards.getJSONObject(i).has("comment")
                                            ? cards.getJSONObject(i).getString("comment") : ""),
                                    (cards.getJSONObject(i).has("title")
                                            ? cards.getJSONObject(i).getString("title") : ""),
                                    (cards.getJSONObject(i).has("barcode_encoding")
                                            ? cards.getJSONObject(i).getString("barcode_encoding") : ""),
                                    (cards.getJSONObject(i).has("image_path")
                                            ? cards.getJSONObject(i).getString("image_path") : ""),
                                    (cards.getJSONObject(i).has("help_solde_login")
                                            ? cards.getJSONObject(i).getString("help_solde_login") : ""),
                                    (cards.getJSONObject(i).has("help_solde_password")
                                            ? cards.getJSONObject(i).getString("help_solde_password") : "")
                            );
                        }
                    }
                    // Runs only after both arrays were merged without an exception, and needs the
                    // context to be an Activity.
                    Utils.getBatchHelper((Activity) context).processGetMyCards();

                } catch (SQLException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // Failures are only logged; the local cards stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject message){
                LogUtils.debug("BELRALIO_WS", "failure response : " + message);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable){
                LogUtils.debug("BELRALIO_WS", "failure result : " + message);
            }
        };

        LogUtils.debug("BELRALIO_WS", "url : https://www.cardwallet.example/api/v6/user/mycards");
        // No query parameters are sent; authentication relies on the headers set by
        // processHeaderRequest.
        client.get(System.getProperty("belralio.v6.url", "https://www.cardwallet.example") + "/api/v6/user/mycards", null, jsonResponseHandler);
    }

}
