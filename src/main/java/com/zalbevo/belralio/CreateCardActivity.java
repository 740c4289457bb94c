/*
 * Lets the user add one loyalty card, picked by the "cardUuid" extra, to their wallet. It loads
 * that card's definition from the local DataSource and pre-fills the holder's names from the
 * logged-in user or, failing that, from the first stored card. Once camera permission is granted
 * it offers a ZXing barcode scan. On validate, checkFields gates the form, a MyCard row is written
 * locally, and up to three V7 web calls go out: a device card detail upsert, a device add-card
 * call and, for a logged-in user, a user card creation under a fresh AppAuth token. Results return
 * through onApiV7Success and onApiV7Failure, which dispatch on the API class's simple name, while
 * the click handler may already move on to the home page or to registration.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalbevo.api.listener.ApiListenerInterface;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.DeviceAddCardPutApi;
import com.zalbevo.belralio.apiv7.service.DeviceCardDetailUpsertPutApi;
import com.zalbevo.belralio.apiv7.service.UserCardCreatePostApi;
import com.zalbevo.permissions.CameraPermission;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.ScannerActivity;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.hawk.Hawk;

import java.io.UnsupportedEncodingException;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCardActivity extends AppCompatActivity implements
        BelralioDialogDelegate,
        CameraPermission.CameraPermissionDelegate,
        ApiListenerInterface,
        ApiV7ListenerInterface {
    String TAG;
    // Declaration of variables
    Button validateButton;
    ImageView cardImage;
    TextView cardNameTextView;
    /**
     * Form inputs bound in initialisationVariablesView; they must be bound before
     * initialisationFieldsView, setHelpHintSolde or any click handler touches them.
     */
    EditText nameEditText, firstNameEditText, cardNumberEditText, diverInformationEditText;
    String userLastName = "";
    String userFirstName = "";
    /**
     * The locally created card from the last validation; handleCreateUserCardApi uses its id to
     * store the server id, so it must be set before the web calls are sent.
     */
    MyCard newMyCard;
    SharedPreferences settings;
    Activity mActivity;
    /**
     * Holds the format name reported by the last successful scan, or stays empty when nothing was
     * scanned.
     */
    String barcodeType = "";
    String enseign = "";
    String diversInfo = "";
    String cardNumber = "";
    String idCard = "";
    String cardUuid;
    int idMyCard;
    /**
     * Stays null when no user id above zero is stored, in which case an empty API user id is
     * passed when the card is created.
     */
    User user = null;
    ProgressDialog progessDialog;
    DataSource dataSource;
    Utils utils;
    Button scanButton;
    TextView informNumberTextView;
    EditText loginPointsEditText, pswPointsEditText;
    BelralioDialog dialogMissingFields;
    BelralioDialog dialogErrorInformation;
    BelralioDialog dialogErrorConnection;
    BelralioDialog dialogNotification;

    // V7
    int idUser;
    CameraPermission cameraPermission;
    /**
     * Definition of the card being added, loaded once in onCreate from the "cardUuid" extra and
     * read by nearly every other method here.
     */
    Card current_card;
    int idCardInDevice;
    /**
     * Set by the device add-card success callback; together with isCreateUserCardDone it decides
     * when finishActivity may close the screen.
     */
    private boolean isDeviceAddCardDone = false;
    /**
     * Set in handleCreateUserCardApi after the response is parsed, whatever its status, but not
     * when reading the JSON throws.
     */
    private boolean isCreateUserCardDone = false;

    @Override
    public void onPermissionAccepted(CameraPermission cameraPermission) {
        // Acts only on callbacks for this screen's own CameraPermission instance, compared by
        // reference.
        if (cameraPermission == this.cameraPermission) {
            IntentIntegrator scanIntegrator = new IntentIntegrator(mActivity);
            scanIntegrator.setOrientationLocked(true);
            // The custom capture screen receives the card title through the "nameCard" extra; the
            // scan result comes back in onActivityResult under IntentIntegrator.REQUEST_CODE.
            scanIntegrator.setCaptureActivity(ScannerActivity.class);
            scanIntegrator.addExtra("nameCard", current_card.getTitleCard());
            scanIntegrator.initiateScan();
        }
    }

    @Override
    public void onPermissionRefused(CameraPermission cameraPermission) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_create_card);
        mActivity = this;

        utils = new Utils(getApplicationContext());
        settings = getSharedPreferences("userData", Activity.MODE_PRIVATE);
        dataSource = new DataSource(this);
        // Requires a "cardUuid" extra; the card it points to must exist locally, because its
        // fields are read straight away.
        cardUuid = getIntent().getExtras().getString("cardUuid");
        current_card = dataSource.getCardByUUID(cardUuid);
        idCardInDevice = current_card.getIdCardInDevice();
        cameraPermission = new CameraPermission(this);
        Utils.getBatchHelper(mActivity).trackEvent("tab_LoyaltycardCreate");
        initialisationActionBar();
        // Views are bound here before initialisationFieldsView and setHelpHintSolde, which write
        // into them, so this order must be kept.
        initialisationVariablesView();
        initialisationFieldsView();
        setHelpHintSolde(current_card);

        // V7
        Hawk.init(this).build();

        // idUser keeps its default of 0 when no id is stored, and a stored key read with the -1
        // fallback also fails the test below, so pre-filling from a user needs an id above zero.
        if (settings.contains("id_user")) {
            idUser = settings.getInt("id_user", -1);
        }

        // S'il existe un utilisateur connecté, renseigne son nom et prénom
        if (idUser > 0) {
            user = dataSource.getUserInformationsByIdUser(idUser);
            nameEditText.setText("" + user.getLastName());
            firstNameEditText.setText("" + user.getFirstName());
        } else {
            // S'il n'y a pas d'utilisateur, regarde s'il y a une carte enregistrée et pré-remplis le formulaire avec ces informations.
            MyCard myCard = dataSource.getFirstMyCard();
            if (myCard != null) {
                // An empty stored name leaves the field as it is, so only non-empty names from the
                // first saved card are copied.
                if (!myCard.getFirstNameUser().equals("")) {
                    firstNameEditText.setText("" + myCard.getFirstNameUser());
                }
                if (!myCard.getNameUser().equals("")) {
                    nameEditText.setText("" + myCard.getNameUser());
                }
            }
        }

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for the permission; the scan itself starts in onPermissionAccepted,
                // and a refusal does nothing.
                cameraPermission.demandCameraPermissions();
            }
        });

        // Affiche les champs points
        if (current_card.getFlagPointsRecupNeedAuth() == 1 && current_card.getFlagPointsRecupAllowed() == 1) {
            RelativeLayout layoutPoints = (RelativeLayout) findViewById(R.id.layout_champs_points);
            layoutPoints.setVisibility(View.VISIBLE);
        }

        // Validation des informations
        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Vérification des champs vide
                if (checkFields()) {

                    // This local idUser shadows the field: it is 0 unless Utils reports a
                    // logged-in user, and it is also the key for the count of that user's cards
                    // passed below.
                    int idUser = 0;

                    if (utils.currentUserIsLogged(mActivity)) {
                        idUser = settings.getInt("id_user", 0);
                    }

                    newMyCard = dataSource.createMyCardWithPosition(
                            0,
                            idUser,
                            nameEditText.getText().toString(),
                            firstNameEditText.getText().toString(),
                            cardNumberEditText.getText().toString(),
                            current_card.getUuid(),
                            loginPointsEditText.getText().toString(),
                            pswPointsEditText.getText().toString(),
                            "",
                            diverInformationEditText.getText().toString(),
                            current_card.getTitleCard(),
                            current_card.getEncodeTypeBarCode(),
                            current_card.getImgUrl(),
                            dataSource.getNumberOfMyCards(idUser),
                            current_card.getHelpSoldeLogin(),
                            current_card.getHelpSoldePassword(),
                            (user == null ? "" : user.getIdUserApi()),
                            "");

                    userLastName = nameEditText.getText().toString();
                    userFirstName = firstNameEditText.getText().toString();
                    cardNumber = cardNumberEditText.getText().toString();
                    diversInfo = diverInformationEditText.getText().toString();
                    idCard = "" + current_card.getIdCard();
                    idMyCard = newMyCard.getId();

                    // V7 Api
                    doUpsertDeviceCardDetailDataApi(newMyCard);
                    doAddCardDeviceApi(current_card.getUuid());

                    if (utils.currentUserIsLogged(mActivity)) {
                        doCreateUserCardApi(newMyCard);
                    }

                    Utils.updateAppWidget(mActivity.getApplicationContext());

                    // A logged-in user, or one who ticked the "don't show again" box before, goes
                    // straight to the home page; anyone else gets a two-button dialog offering the
                    // home page or registration.
                    if (idUser != 0 || Hawk.get("CACHE_MESSAGE_SAVE_CARD", false)) {
                        startActivity(new Intent(CreateCardActivity.this, HomePageActivity.class));
                        finish();
                        return;
                    }

                    new MaterialDialog.Builder(mActivity)
                            .title(com.k.basemanager.R.string.app_name)
                            .cancelable(false)
                            .content(R.string.message_popup_card)
                            .positiveColor(getResources().getColor(R.color.purpleText))
                            .negativeColor(getResources().getColor(R.color.purpleText))
                            .positiveText(R.string.button_save_card)
                            .negativeText(R.string.button_save_card_registration)
                            .onPositive((dialog, which) -> {
                                startActivity(new Intent(CreateCardActivity.this.mActivity, HomePageActivity.class));
                                CreateCardActivity.this.finish();
                            })
                            .onNegative((dialog, which) -> {
                                startActivity(new Intent(CreateCardActivity.this.mActivity, RegistrationLoginActivity.class));
                                CreateCardActivity.this.finish();
                            })
                            .checkBoxPromptRes(R.string.check_not_show, false, (buttonView, isChecked) -> updateSaveCardMessageInSharedPreferences(isChecked))
                            .show();


                }

            }

        });
    }

    private void updateSaveCardMessageInSharedPreferences(boolean isChecked) {
        Hawk.put("CACHE_MESSAGE_SAVE_CARD", isChecked);
    }

    /**
     * Shows the card's help texts as hints in the points login and password fields.
     */
    private void setHelpHintSolde(Card current_card) {
        loginPointsEditText.setHint(current_card.getHelpSoldeLogin());
        pswPointsEditText.setHint(current_card.getHelpSoldePassword());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                if (result.getContents() != null) {
                    // A UPC-A read gets a leading zero, e.g. a scanned 012345678905 is entered as
                    // 0012345678905, giving the 13 digits of the EAN-13 form of the same code.
                    if (result.getFormatName() != null && result.getFormatName().equals("UPC_A")) {
                        cardNumberEditText.setText("0"+result.getContents());
                    }else{
                        cardNumberEditText.setText(result.getContents());
                    }
                    // Only set when the scan returned contents; a cancelled or failed scan leaves
                    // both the number field and barcodeType unchanged.
                    barcodeType = result.getFormatName();
                }
            }
        }
    }

    /**
     * Replaces the default title with a custom view holding the translated page title, and enables
     * the back arrow that onOptionsItemSelected handles as android.R.id.home.
     */
    public void initialisationActionBar() {

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.action_bar_layout_text, null);

        TextView txt = (TextView) v.findViewById(R.id.textview_title_page);
        txt.setText(R.string.title_create_your_card);
        txt.setTypeface(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf"));
        txt.setTextSize(20);

        //assign the view to the actionbar
        ab.setCustomView(v);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.icon_back);
        ab.setDisplayShowTitleEnabled(false);
        ab.setHomeButtonEnabled(true);

    }

    private void initialisationFieldsView() {
        cardNameTextView.setText(current_card.getTitleCard());

        // A card with no barcode encoding type cannot be scanned, so the scan button is removed
        // and the prompt text changes to the variant without the scanning alternative.
        if (current_card.getEncodeTypeBarCode() == null || current_card.getEncodeTypeBarCode().isEmpty()) {
            scanButton.setVisibility(View.GONE);
            informNumberTextView.setText(R.string.text_ask_to_inform_card_number_without_or);
        }

        Glide.with(mActivity).load(current_card.getImgUrlCDN())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadImgFallback(cardImage);
                        cardImage.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        cardImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(cardImage);

    }

    /**
     * Substitutes the card's image path into a fixed URL template and loads the result into the
     * given view.
     */
    private void loadImgFallback(ImageView imageView) {
        Glide.with(mActivity)
                .load("https://api.loyalty-cards.example/images/cards/:image_url".replace(":image_url", current_card.getImgUrl()))
                .into(imageView);
    }

    private void initialisationVariablesView() {
        nameEditText = (EditText) this.findViewById(R.id.edit_text_user_name_create_your_card);
        firstNameEditText = (EditText) this.findViewById(R.id.edit_text_user_firstname_create_your_card);
        cardNumberEditText = (EditText) this.findViewById(R.id.edit_text_user_inform_number_create_your_card);
        diverInformationEditText = (EditText) this.findViewById(R.id.edit_text_divers_information_create_your_card);
        cardImage = (ImageView) this.findViewById(R.id.image_create_your_card);
        scanButton = (Button) this.findViewById(R.id.button_scan_barcode);
        validateButton = (Button) this.findViewById(R.id.button_validate_create_your_card);
        informNumberTextView = (TextView) this.findViewById(R.id.text_view_inform_number_create_your_card);
        cardNameTextView = (TextView) this.findViewById(R.id.title_create_your_card);
        loginPointsEditText = (EditText) this.findViewById(R.id.edit_text_utilisateur_points);
        pswPointsEditText = (EditText) this.findViewById(R.id.edit_text_mot_de_passe_points);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onApiSuccess(JSONObject result, String name) {

    }

    @Override
    public void onApiFailure(JSONObject result, String name) {

    }

    /**
     * Checks the fields in order and stops at the first failure, showing a single dialog whose
     * neutral button onClickNeutral dismisses; any progress dialog is closed first.
     */
    public boolean checkFields() {

        //assert checkfields methode : check all fields and return true if possible for login
        if (nameEditText.getText().toString().trim().equals("")) {
            dismissProgressDialogs();
            dialogMissingFields = new BelralioDialog(
                    getString(R.string.input_error),
                    getString(R.string.must_enter_your_lastname),
                    getString(R.string.ok),
                    this
            );
            dialogMissingFields.show(getSupportFragmentManager(), "CheckLastName");
            return false;
        }

        if (firstNameEditText.getText().toString().trim().equals("")) {
            dismissProgressDialogs();
            dialogMissingFields = new BelralioDialog(
                    getString(R.string.input_error),
                    getString(R.string.must_enter_your_firstname),
                    getString(R.string.ok),
                    this
            );
            dialogMissingFields.show(getSupportFragmentManager(), "CheckFirstName");
            dismissProgressDialogs();
            return false;
        }

        // The card number is checked without trimming, so only a truly empty field fails here.
        if (cardNumberEditText.getText().toString().equals("")) {
            dismissProgressDialogs();
            dialogMissingFields = new BelralioDialog(
                    getString(R.string.input_error),
                    getString(R.string.must_enter_number_card),
                    getString(R.string.ok),
                    this
            );
            dialogMissingFields.show(getSupportFragmentManager(), "CheckLastName");
            return false;
        }

        // A digit count of 0 disables the length rule. With 13 and a 10-character entry, the Utils
        // check decides: if it accepts, the field becomes prefix + entry + suffix and validation
        // passes; if not, the message has XXX replaced by 13.
        if (current_card.getDigitNumber() != 0 && current_card.getDigitNumber() != cardNumberEditText.getText().length()) {

            if (Utils.checkMarionnaud(cardNumberEditText.getText().toString(), current_card)) {
                cardNumberEditText.setText(current_card.getNumberPrefix() + cardNumberEditText.getText() + current_card.getNumberSuffix());
            } else {
                dismissProgressDialogs();
                dialogMissingFields = new BelralioDialog(
                        getString(R.string.input_error),
                        getString(R.string.must_enter_digit_number_card).replace("XXX", String.valueOf(current_card.getDigitNumber())),
                        getString(R.string.ok),
                        this
                );
                dialogMissingFields.show(getSupportFragmentManager(), "CheckLastName");
                return false;
            }
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar back arrow closes the screen; the super call still runs for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickPositive(BelralioDialog dialog) {

    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }

    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        // Only the missing-field, information-error and connection-error dialogs are dismissed;
        // any other dialog is left as it is.
        if (dialog == dialogMissingFields) {
            dialog.dismiss();
        } else if (dialog == dialogErrorInformation) {
            dialog.dismiss();
        } else if (dialog == dialogErrorConnection) {
            dialog.dismiss();
        }
    }

    private void dismissProgressDialogs() {
        if (progessDialog != null && progessDialog.isShowing()) {
            progessDialog.dismiss();
        }
    }

    private void doCreateUserCardApi(MyCard myCard) {

        AuthorizationService authService = new AuthorizationService(mActivity);
        // performActionWithFreshTokens refreshes the token when needed before running the
        // callback, so the service is disposed only inside it, once it is no longer used.
        AuthStateManager.getInstance(mActivity).getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
            @Override
            public void execute(@Nullable String accessToken, @Nullable String idToken, @Nullable AuthorizationException ex) {   // access token to use

                authService.dispose();

                // An authorization error is only logged; the request below is still built and sent
                // with whatever access token was passed.
                if (ex != null) {
                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                }

                // Writes the current auth state back so a refreshed token is kept for later calls.
                AuthStateManager.getInstance(mActivity).writeAuthState(AuthStateManager.getInstance(mActivity).getCurrentAuthState());


                UserCardCreatePostApi userCardCreatePostApi = new UserCardCreatePostApi(mActivity);

                try {
                    // The body carries the names, card number and extra information of the local
                    // card; the card definition's UUID and the token go with the call itself.
                    userCardCreatePostApi.createRequestBody(
                            myCard.getFirstNameUser(),
                            myCard.getNameUser(),
                            myCard.getCardNumber(),
                            myCard.getInformationSup());
                    userCardCreatePostApi.call(mActivity, current_card.getUuid(), accessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void doAddCardDeviceApi(String card_uuid) {
        try {
            // This activity is passed as the listener, so the outcome reaches onApiV7Success or
            // onApiV7Failure; an exception thrown while sending is only logged.
            new DeviceAddCardPutApi(this).call(mActivity,settings, card_uuid);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());
        }
    }

    private void doUpsertDeviceCardDetailDataApi(MyCard myCard) {
        try {
            DeviceCardDetailUpsertPutApi deviceCardDetailUpsertPutApi = new DeviceCardDetailUpsertPutApi(this);
            // The body is built from the local card before the call, which then sends it with the
            // card's reference.
            deviceCardDetailUpsertPutApi.createRequestBody(myCard);
            deviceCardDetailUpsertPutApi.call(mActivity, settings, myCard.getReferenceToCard());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());
        }
    }

    @Override
    public void onApiV7Success(JSONObject result, String name) {
        // Dispatch relies on each API reporting its own class's simple name; a success from the
        // upsert call matches neither branch and is ignored.
        if (name.equals(UserCardCreatePostApi.class.getSimpleName())) {
            handleCreateUserCardApi(result);
        } else if (name.equals(DeviceAddCardPutApi.class.getSimpleName())) {
            isDeviceAddCardDone = true;
            finishActivity();
        }
    }

    private void handleCreateUserCardApi(JSONObject result) {
        try {
            // Expects a response shaped like {"status":"success","data":{"user_card":{"id":...}}};
            // on success the server id is stored against the local card created by this
            // validation.
            if (result.getString("status").equals("success")) {
                JSONObject userCardJSON = result.getJSONObject("data").getJSONObject("user_card");
                dataSource.updateMyCardV7(newMyCard.getId(), userCardJSON.getString("id"));
            }

            isCreateUserCardDone = true;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.debug("BELRALIO_V7_WS", "e : " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Runs after every parsed or failed response, and the screen is then closed only if the
        // add-card call has already succeeded.
        Utils.getBatchHelper(mActivity).processAfterCreateCard();
        finishActivity();
    }

    public void finishActivity() {
        // Both V7 calls must have reported back before the progress dialog is closed and the
        // activity finishes; a single callback is not enough.
        if (isDeviceAddCardDone && isCreateUserCardDone) {
            dismissProgressDialogs();
            finish();
        }
    }

    @Override
    public void onApiV7Failure(JSONObject result, String name) {
        // Only a failed user card creation closes the screen; failures of the other two calls are
        // ignored here.
        if (name.equals(UserCardCreatePostApi.class.getSimpleName())) {
            dismissProgressDialogs();
            finish();
        }
    }
}
