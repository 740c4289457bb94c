/*
 * Shows a subscription form for one card, prefills it, shows the card's terms, and on acceptance
 * either opens an extra-questions screen or posts a subscription request. onCreate reads the API
 * card id from the intent extra "idCardNumber", loads the card, copies names from the logged-in
 * account or from the first stored MyCard, and hides the "already adherent" section for some card
 * types. The validate button shows the terms in termsDialog, and onClickPositive chooses the next
 * step. handleCardResponse turns a subscription response into a locally stored MyCard. The fields
 * card, cardId, userPrefs, dataManager and loggedUserId carry state between these steps.
 */
package com.zalbevo.belralio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belralio.novactive.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.Utils;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;

import app.core.ui.FacebookClickListener;
import app.core.ui.TwitterClickListener;
import h.h.d.CardTypes;
import h.h.g.SubscribeResponseHandler;
import h.l.a.f_2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AdInOneClickActivity extends AppCompatActivity implements BelralioDialogDelegate {

    public SharedPreferences userPrefs;
    public Button connectFacebookButton, connectTwitterButton, validateButton, scanBarcodeButton, alreadyAdherentButton;
    public TextView cardNumberInfoView, titleView, extraInfoView;
    public ImageView cardImage;
    public EditText userNameField, firstNameField, cardNumberField, extraInfoField;
    public ProgressDialog progressDialog;

    public DataSource dataManager;
    public Utils appUtils;
    public Activity activity;

    public Card card;
    public MyCard createdCard;
    public User userAccount;
    /**
     * Stays 0 unless the "id_user" preference exists; onCreate treats only values above 0 as a
     * connected user.
     */
    public int userId = 0;
    /**
     * Set only when validate is clicked by a logged-in user; handleCardResponse stores the new
     * card under this id, so it is 0 if validate was never used.
     */
    public int loggedUserId = 0;// No Valid ID
    /**
     * API id of the card from the intent extra; it is used both for the local lookup and as the
     * last path segment of the subscribe URL.
     */
    public int cardId;
    public BelralioDialog errorDialog, termsDialog, profileRequiredDialog;
    /**
     * True when the card's remote id appears in CardTypes.directCardTypes; it controls which
     * sections onCreate hides and which extra text it shows.
     */
    public boolean alreadySubscribed;

    public void showErrorDialog() {

        errorDialog = new BelralioDialog(getString(R.string.error_occured),
                getString(R.string.error_fields),
                getString(R.string.ok), AdInOneClickActivity.this);
        errorDialog.show(getSupportFragmentManager(), "errorCreateCart");
    }

    /**
     * Expects the JSON shape results.mycard with an int "id"; a missing "results", "mycard" or
     * "id" throws JSONException to the caller. card_number, lastname and firstname are optional
     * and default to empty strings. The position passed is the current count of the user's cards,
     * so a user who already has 3 cards gets the new one at position 3, at the end of the list.
     */
    public void handleCardResponse(JSONObject response) throws JSONException {

        final JSONObject cards = response.getJSONObject("results").getJSONObject("mycard");
        final int cardId = cards.getInt("id");
        String cardNumber = "";
        String name = "";
        String firstname = "";

        if (cards.has("card_number")) {
            cardNumber = cards.getString("card_number");
        }
        if (cards.has("lastname")) {
            name = cards.getString("lastname");
        }
        if (cards.has("firstname")) {
            firstname = cards.getString("firstname");
        }

        createdCard = dataManager.createMyCardWithPosition(cardId, loggedUserId, name, firstname, cardNumber, this.card.getIdCard() + "", "", "", "",
                extraInfoField.getText().toString(), this.card.getTitleCard(), this.card.getEncodeTypeBarCode(), this.card.getImgUrl(), this.dataManager.getNumberOfMyCards(loggedUserId),
                this.card.getHelpSoldeLogin(), this.card.getHelpSoldePassword(), "", "");
        // Refreshes the home-screen widget after the insert so it can show the new card.
        Utils.updateAppWidget(activity.getApplicationContext());

        // Closes the shared static database handle once the write is done; any exception from
        // closing is swallowed.
        try {
            DataSource.database.close();
        } catch (Exception e) {
            // closing failures are ignored
        }

    }

    /**
     * Only profileRequiredDialog leads anywhere: it sends the user to MyAccountActivity and closes
     * this screen. A neutral click on any other non-null dialog does nothing here.
     */
    @Override
    @SuppressLint("NewApi")
    public void onClickNeutral(BelralioDialog dialog) {

        if (dialog == null) {
            dialog.dismiss();
            return;
        }

        if (dialog == null) {
            dialog.dismiss();
        } else if (dialog == profileRequiredDialog) {
            dialog.dismiss();
            Intent intent = new Intent(activity, MyAccountActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only the command "sendCard" has an effect. It posts secure_value, a timestamp, and
     * secure_key, that timestamp hashed by appUtils.encodeInMd5, together with headers set by
     * Utils.processHeaderRequest. The base URL comes from the system property "belralio.v6.url" or
     * its default, and the path ends with cardId.
     */
    public void onCommandReceived(String sender) {

        if (sender.equals("sendCard")) {

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(AsyncHttpClient.DEFAULT_SOCKET_TIMEOUT);
            RequestParams requestParams = new RequestParams();

            String secureValue = Utils.getTimeStamp();
            String secureKey = appUtils.encodeInMd5(secureValue);

            Utils.processHeaderRequest(client, this, userPrefs, true);

            requestParams.add("secure_value", secureValue);
            requestParams.add("secure_key", secureKey);

            SubscribeResponseHandler handler = new SubscribeResponseHandler(this);

            // The progress dialog cannot be cancelled, and it is shown before the request is sent.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            client.post(System.getProperty("belralio.v6.url", "https://www.cardservice.example") + "/api/v6/subscribe/card/"
                            + cardId,
                    requestParams, handler);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful barcode-scanner result is handled: its "number" extra fills the card
        // number field. Results with other request codes, such as request code 1 from the
        // already-adherent screen, are ignored here.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode
                == Activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            cardNumberField.setText(bundle.getString("number"));
            String format = bundle.getString("format");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ad_in_one_clic);
        appUtils = new Utils(getApplicationContext());

        // On récupère l'accès à la base de données
        dataManager = new DataSource(this);

        String cardNumberMsg;

        activity = this;
        Bundle bundle = getIntent().getExtras();

        // Bundle.getInt returns 0 when the extra is absent, and that 0 is then used for the card
        // lookup.
        cardId = bundle.getInt("idCardNumber");

        // The rest of onCreate dereferences card, so the API id must match a stored card.
        card = dataManager.getCardByApiId(cardId);

        //-- ACTION BAR CONFIGURATION--//
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE); // Inflater

        View mCustomView = mInflater.inflate(R.layout.action_bar_layout_text, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.textview_title_page);

        mTitleTextView.setText(R.string.title_ad_in_one_click);

        Typeface myFont = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Lato-Regular.ttf");
        mTitleTextView.setTypeface(myFont);

        mTitleTextView.setTextSize(20);

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        //------END OF ACTION BAR CONFIGURATION------//


        //-------CASTING ELEMENTS OF THE LAYOUT----------//
        userNameField = (EditText)
                findViewById(R.id.edit_text_user_name_create_your_card);
        firstNameField = (EditText)
                findViewById(R.id.edit_text_user_firstname_create_your_card);
        cardNumberField = (EditText) findViewById(R.id.edit_text_user_inform_number_create_your_card);
        extraInfoField = (EditText) findViewById(R.id.edit_text_divers_information_create_your_card);

        cardImage = (ImageView) findViewById(R.id.image_create_your_card);
        connectFacebookButton = (Button) findViewById(R.id.button_connect_fb_create_your_card);
        connectTwitterButton = (Button) findViewById(R.id.button_connect_twitter_create_your_card);
        scanBarcodeButton = (Button) findViewById(R.id.button_scan_barcode);
        validateButton = (Button) findViewById(R.id.button_validate_create_your_card);

        cardNumberInfoView = (TextView) findViewById(R.id.text_view_inform_number_create_your_card);
        titleView = (TextView) findViewById(R.id.title_create_your_card);
        alreadyAdherentButton = (Button) findViewById(R.id.button_already_adherent);
        extraInfoView = (TextView) findViewById(R.id.infos_supplementaires);
        //-------END OF CASTING THE ELEMENTS ON THE LAYOUT --------//

        //SET THE TITLE OF THIS ACTIVITY IN FUNCTION TO THE CARD SHOWN BY THE USER
        titleView.setText(card.getTitleCard());

        //The button contains the activity to scan the barcode is not shown
        scanBarcodeButton.setVisibility(View.GONE);

        //If the card has no CardNumber Format the text changes
        cardNumberMsg = card.getEncodeTypeBarCode();
        // A card with no barcode encoding type, whether null or empty, gets the alternative prompt
        // text for its card number.
        if (cardNumberMsg == null || cardNumberMsg.isEmpty()) {
            cardNumberInfoView.setText(R.string.text_ask_to_inform_card_number_without_or);
        }

        // GESTION DES BOUTONS


        // GESTION DE LA CONNECTION AVEC FACEBOOK
        connectFacebookButton.setOnClickListener(new FacebookClickListener(this));

        // GESTION DE LA CONNECTION AVEC TWITTER
        connectTwitterButton.setOnClickListener(new TwitterClickListener(this));
        //END OF TWITTER CONEXION


        // The card already has an image,loads it display it directly
        if (card.getImgUrl() != null && card.getImgUrl().length() > 0) {
            // Looks first for a cached file on storage named after the MD5 of the image URL plus
            // ".jpg". If there is none, the relative URL is kept as the view tag and the image
            // loader fetches it with the service host prefixed.
            Bitmap bitmap = Utils.getFromSD(Utils.getMD5(card.getImgUrl()) + ".jpg");
            if (bitmap != null) {
                cardImage.setImageBitmap(bitmap);
            } else {
                cardImage.setTag(card.getImgUrl());
                ImageLoader.getInstance().displayImage(
                        "https://www.cardservice.example" + card.getImgUrl(),
                        cardImage);
            }

        }

        // Récupération des préférences
        userPrefs = getSharedPreferences("userData",
                Activity.MODE_PRIVATE);

        // On récupère l'id user.
        if (userPrefs.contains("id_user")) {

            // The -1 default is never used because of the contains check. A missing key leaves
            // userId at 0, and the test below rejects both 0 and -1.
            userId = userPrefs.getInt("id_user", -1);

        }

        // For a connected user, both name fields come from the local account row for that user id.
        if (userId > 0) {//Get USER INFORMATION ACCOUNT IF USER IS CONNECTED
            userAccount = dataManager.getUserInformationsByIdUser(userId);
            userNameField.
                    setText(userAccount.getLastName() + "");
            firstNameField.
                    setText(userAccount.getFirstName() + "");

        } else {//Get USER PROFILE INFORMATION IF He IS NOT CONNECTED
            // Without a connected user, names are copied from the first stored MyCard, if any, and
            // only when they are non-empty.
            MyCard original = dataManager.getFirstMyCard();
            if (original != null) {
                if (!original.getFirstNameUser().equals("")) {
                    firstNameField.setText(original.getFirstNameUser() + "");
                }
                if (!original.getNameUser().equals("")) {
                    userNameField.setText(original.getNameUser() + "");
                }
            }

        }

        alreadySubscribed = false;

        // Linear search of CardTypes.directCardTypes for the card's remote id; it stops at the
        // first match.
        for (Integer type : CardTypes.directCardTypes) {
            if (this.card.getRemoteId() == type.intValue()) {
                alreadySubscribed = true;
                break;
            }
        }

        // Hides the separator, the "already subscribed" text and the "already adherent" button for
        // direct types, for the two partner types, or for card id 8861. Each partner type and the
        // direct case gets its own HTML extra-info text, checked in that order. Card 8861 without
        // any of those types keeps the extra-info text it already has.
        if (alreadySubscribed || card.getRemoteId() == CardTypes.firstPartnerType || card.getRemoteId() == CardTypes.secondPartnerType
                || card.getIdCard() == 8861) {
            View line = (ImageView) findViewById(R.id.separator_end_line_create_card);
            line.setVisibility(View.GONE);
            TextView alreadySuscribetoThisCard = (TextView) findViewById(R.id.text_already_suscribe_to_this_card);
            alreadySuscribetoThisCard.setVisibility(View.GONE);
            alreadyAdherentButton.setVisibility(View.GONE);
            if (card.getRemoteId() == CardTypes.firstPartnerType) {
                extraInfoView.setText(Html.fromHtml(getResources().getString(
                        R.string.lemonway_text_info_supp)));
            } else if (card.getRemoteId() == CardTypes.secondPartnerType) {
                extraInfoView.setText(Html.fromHtml(getResources().getString(
                        R.string.koala_text_info_supp)));
            } else if (alreadySubscribed) {
                extraInfoView.setText(Html.fromHtml(getResources().getString(
                        R.string.belralio_text_info_supp)));
            }
        }

        //CLOSING RESOURCES CONNECTION TO THE DATABASE
        try {
            // Closes the shared database once all of onCreate's reads are done; failures are
            // ignored.
            DataSource.database.close();
        } catch (Exception e) {
            // closing failures are ignored
        }

        validateButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Logged-in users get the terms dialog; everyone else gets profileRequiredDialog,
                // which leads to the account screen through onClickNeutral.
                if (appUtils.currentUserIsLogged(v.getContext())) {

                    if (appUtils.currentUserIsLogged(activity)) {
                        loggedUserId = userPrefs.getInt("id_user", 0);
                    }

                    String summary = null;
                    // Terms source order: card 8861 uses its own CGU text. Other cards try the
                    // asset "cgv<remoteId>.html" (remote id 545 gives "cgv545.html"), then
                    // "cgv_<locale>.html" using the "locale" preference with "fr" as default, then
                    // "cgv_en.html". A final failure is reported to Crashlytics and summary stays
                    // null.
                    if (card.getIdCard() == 8861) {
                        summary = card.getCgu();
                    } else {
                        try {
                            String filename = "cgvXX.html";
                            filename = filename.replace("XX", String.valueOf(card.getRemoteId()));

                            summary = Utils.convertStreamToString(activity.getResources().getAssets().open(filename));

                        } catch (IOException e2) {
                            try {
                                String language = userPrefs.getString("locale", "fr");

                                String filename = "cgv";

                                filename = filename + "_" + language + ".html";
                                summary = Utils.convertStreamToString(activity.getResources().getAssets().open(filename));

                            } catch (IOException e3) {
                                try {
                                    String language = "en";

                                    String filename = "cgv";

                                    filename = filename + "_" + language + ".html";

                                    summary = Utils.convertStreamToString(activity.getResources().getAssets().open(filename));

                                } catch (IOException e4) {
                                    FirebaseCrashlytics.getInstance().recordException(e4);
                                }
                            }
                        }
                    }

                    // With no terms text found, the click ends here and no dialog is shown.
                    if (summary == null) {
                        return;
                    }

                    // The HTML terms are shown as plain text; acceptance is handled in
                    // onClickPositive by comparing the dialog with termsDialog.
                    termsDialog = new BelralioDialog(
                            getString(R.string.title_popin_ad_in_one_click),
                            Html.fromHtml(summary).toString(), getString(com.k.basemanager.R.string.accept),
                            getString(R.string.refuse), AdInOneClickActivity.this);

                    termsDialog.show(getSupportFragmentManager(), "NoConnection");

                } else {
                    profileRequiredDialog = new BelralioDialog(
                            getString(R.string.title_popin_ad_in_one_click),
                            getString(R.string.must_filled_profil_and_connected),
                            getString(R.string.ok),
                            AdInOneClickActivity.this);
                    profileRequiredDialog.show(getSupportFragmentManager(), "NoConnection");

                }
            }
        });


        // Passes the card's local id, not the API cardId, to AlreadyAdherentActivity under request
        // code 1.
        alreadyAdherentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Intent addTicketIntent = new Intent(v.getContext(), AlreadyAdherentActivity.class);
                addTicketIntent.putExtra("idCardNumber", card.getIdCard());
                activity.startActivityForResult(addTicketIntent, 1);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar back arrow closes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {

        super.onStart();

        // Called in onStart with this activity and a key string, and paired with f_2.a in onStop.
        f_2.b(this, "YOUR_ANALYTICS_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();

        f_2.a(this);


    }

    @Override
    public void onClickPositive(BelralioDialog dialog) {
        // Accepting the terms for remote ids 123, 2470486, 545 or 97 opens ExtraQuestionsActivity
        // with the serialized card and a plist name built from the id. For example, 545 gives
        // "extraQ545.plist", while 2470486 gives "extraQ2470486_fr.plist".
        if (dialog == termsDialog) {
            if (card.getRemoteId() == 123 || card.getRemoteId() == 2470486 || card.getRemoteId() == 545 ||
                    card.getRemoteId() == 97) {
                Intent intent = new Intent(this, ExtraQuestionsActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("card", card);

                if (card.getRemoteId() == 2470486) {
                    String filename = "extraQXX.plist";
                    filename = filename.replace("XX", String.valueOf(card.getRemoteId())+"_fr");
                    b.putString("filename", filename);
                } else {

                    String filename = "extraQXX.plist";
                    filename = filename.replace("XX", String.valueOf(card.getRemoteId()));
                    b.putString("filename", filename);
                }
                intent.putExtras(b);
                startActivity(intent);
            } else {

                // Other cards send the subscription only when CardTypes.sendingEnabled is true and
                // the user is logged in. A logged-out user gets result code 200 and the screen
                // closes; with sending disabled, nothing happens.
                if (CardTypes.sendingEnabled) {
                    if (appUtils.currentUserIsLogged(activity)) {
                        onCommandReceived("sendCard");

                    } else {
                        setResult(200);
                        finish();
                    }
                }
            }

        } else {
            // A positive click on any dialog other than termsDialog also returns result code 200
            // and closes the screen.
            setResult(200);
            finish();
        }
    }

    /**
     * Refusing the terms takes no action, so the user stays on the form.
     */
    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }

}
