/*
 * Edits one stored loyalty card and saves the changes locally and to the server. onCreate looks
 * the card up by the "idMyCard" extra and fills the form. The linked catalogue card, when there is
 * one, decides which image loads, whether the points login fields show and whether scanning is
 * offered. The validate button runs checkFields, then writes to the local DataSource; logged-in
 * users also get a PUT sent with fresh AppAuth tokens, and every valid submit also sends a device
 * card detail upsert carrying the old and new numbers. Scanning asks for the camera permission
 * first, then runs the ZXing scanner, whose result fills the number field in onActivityResult; API
 * replies close the screen.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalbevo.api.listener.ApiListenerInterface;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.DeviceCardDetailUpsertPutApi;
import com.zalbevo.belralio.apiv7.service.UserCardUpdatePutApi;
import com.zalbevo.permissions.CameraPermission;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.BelralioSecurityDelegate;
import com.zalbevo.ui.ScannerActivity;
import com.belralio.novactive.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.hawk.Hawk;

import java.io.UnsupportedEncodingException;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for dialogs, for the camera permission result and for both API
 * listener interfaces, so all replies come back to the callbacks at the end of this class.
 */
public class ModifyMyCardActivity extends AppCompatActivity implements BelralioSecurityDelegate, BelralioDialogDelegate,
        CameraPermission.CameraPermissionDelegate, ApiListenerInterface, ApiV7ListenerInterface {
    Activity activity;
    EditText nameEditText;
    EditText firstNameEditText;
    EditText cardNumberEditText;
    EditText loginEditText;
    EditText mdpEditText;
    EditText diverInformationEditText;
    TextView cardNameTextView;

    TextView informNumberTextView;

    Button scanButton;
    Button validateButton;
    MyCard myCard;
    public static final int SCANNER_REQUEST_CODE = 123;
    /**
     * onClickNeutral compares dialogs by identity, so each dialog must stay in its own field for
     * the callback to tell them apart.
     */
    BelralioDialog dialogMissingFields;
    BelralioDialog dialogErrorInformation;
    BelralioDialog dialogErrorConnection, dialogForceNameAndFirstname;

    ProgressDialog progessDialog;
    CameraPermission cameraPermission;
    Utils utils;
    DataSource dataSource;
    SharedPreferences settings;
    String TAG;
    Context mContext;
    ImageView imageMyCard;
    /**
     * Catalogue card linked through myCard's reference UUID; it stays null when the reference is
     * null or empty, and every use below checks for null first.
     */
    Card current_card;
    /**
     * Card number as loaded, before the user edits it; the upsert sends it as the old number next
     * to the edited one.
     */
    String cardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_my_card);
        activity = this;
        utils = new Utils(this);
        dataSource = new DataSource(this);
        // These preferences are passed to the device card detail upsert call.
        settings = getSharedPreferences("userData", Context.MODE_PRIVATE);
        TAG = getClass().getSimpleName();
        mContext = this;
        cameraPermission = new CameraPermission(this);
        initialisationActionBar();
        // Views must be bound here, because the steps below write into them straight away.
        intialisationView();
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the "idMyCard" extra is absent, so the caller must always supply
        // it.
        int idMyCard = bundle.getInt("idMyCard");
        myCard = dataSource.getMyCardByIdMyCard(idMyCard);

        if(myCard.getReferenceToCard() != null && !myCard.getReferenceToCard().equals("")) {
            current_card = dataSource.getCardByUUID(myCard.getReferenceToCard());
        }

        // Taken before any edit, so this value stays the original number even after the field
        // changes.
        cardNumber = myCard.getCardNumber();

        nameEditText.setText("" + myCard.getNameUser());
        firstNameEditText.setText("" + myCard.getFirstNameUser());
        // A null number is stored as an empty string on the model before the field is filled.
        if (myCard.getCardNumber() == null)
            myCard.setCardNumber("");
        try {
            cardNumberEditText.setText("" + myCard.getCardNumber());
        } catch (Exception e) {
            cardNumberEditText.setText("");
        }
        if (myCard.getInformationSup() == null)
            myCard.setInformationSup("");
        diverInformationEditText.setText("" + myCard.getInformationSup());

        cardNameTextView.setText("" + myCard.getEnseignNameMyCard());
        // The login is shown only when it is non-empty; a null login becomes "" on the model so
        // later reads get a string. The password below follows the same rule.
        if (myCard.getLoginCard() != null) {
            if (!myCard.getLoginCard().equals("")) {
                loginEditText.setText("" + myCard.getLoginCard());
            }
        } else
            myCard.setLoginCard("");
        if (myCard.getPasswordCard() != null) {
            if (!myCard.getPasswordCard().equals("")) {
                mdpEditText.setText("" + myCard.getPasswordCard());
            }
        } else
            myCard.setPasswordCard("");

        // The cached image file is named by the MD5 of the image value plus ".jpg". When that file
        // can't be read and a catalogue card exists, the image comes from the network instead.
        if (myCard.getImageMyCard() != null && myCard.getImageMyCard().length() > 0) {
            Bitmap bitmap = Utils.getFromSD(Utils.getMD5(myCard.getImageMyCard()) + ".jpg");
            if (bitmap != null) {
                imageMyCard.setImageBitmap(bitmap);

            } else if (current_card != null) {
                loadCardImgUrlCdn();
            }
        }

        // The points login block appears only when both catalogue flags equal 1, that is, when
        // points retrieval is allowed and needs authentication.
        if (current_card != null && current_card.getFlagPointsRecupNeedAuth()==1 && current_card.getFlagPointsRecupAllowed()==1) {
            RelativeLayout champsPointsModif = (RelativeLayout) findViewById(R.id.layout_champs_points_modif);
            champsPointsModif.setVisibility(View.VISIBLE);
        }
        // With no barcode encoding type on the catalogue card the scan button is hidden, and the
        // prompt switches to the wording for typing the number in.
        if (current_card != null &&
                (current_card.getEncodeTypeBarCode() == null ||
                        current_card.getEncodeTypeBarCode().isEmpty()))
        {
            scanButton.setVisibility(View.GONE);
            informNumberTextView.setText(R.string.text_ask_to_inform_card_number_without_or);
        }


             // Shows the warning dialog only when the screen was opened with the
             // "fromAddInOneClick" extra.
             processForceNameAndFirstnameDialog();

        initialisationClickListeners();

    }

    /**
     * Loads the catalogue image from its CDN URL into imageMyCard. On failure the listener starts
     * the fallback request; returning false from both callbacks leaves Glide's default handling in
     * place.
     */
    private void loadCardImgUrlCdn() {
        Glide.with(activity)
                .load(current_card.getImgUrlCDN())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadImgFallback();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageMyCard);

    }

    /**
     * A second request into the same view with no listener, so a failure here starts no further
     * fallback.
     */
    private void loadImgFallback(){
        Glide.with(activity)
                .load(current_card.getImgUrl())
                .into(imageMyCard);
    }

    /**
     * The dialog has OK and cancel buttons, but onClickPositive and onClickNegative are empty, so
     * either button only dismisses it.
     */
    private void processForceNameAndFirstnameDialog(){
        Bundle bundle = getIntent().getExtras();
        boolean isFromAddInOneClick = bundle.getBoolean("fromAddInOneClick", false);
        if(isFromAddInOneClick){
            dialogForceNameAndFirstname = new BelralioDialog(getString(R.string.warning), getString(R.string.dialog_force_name_and_firstname_subtitle), getString(R.string.ok), getString(R.string.cancel), this);
            dialogForceNameAndFirstname.show(getSupportFragmentManager(), "NoConnection");
        }
    }

    /**
     * Scan only asks for the permission; the scanner itself starts in onPermissionAccepted once
     * the permission is granted.
     */
    private void initialisationClickListeners() {
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPermission.demandCameraPermissions();
            }
        });

        validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkFields runs once for all branches and shows its own error dialog on
                // failure. The same result later decides whether the upsert is sent, so an invalid
                // form sends nothing.
                boolean fieldsValid = checkFields();
                // Logged-in users get the server PUT first; it runs asynchronously, so the local
                // save and the success dialog below don't wait for it.
                if (utils.currentUserIsLogged(mContext)) {
                    if (fieldsValid) {
                        doUpdateUserCardPutApi();

                        // Login and password are saved only when at least one of their fields
                        // isn't GONE; otherwise the shorter update leaves the stored credentials
                        // untouched.
                        if (loginEditText.getVisibility() == View.GONE && mdpEditText.getVisibility() == View.GONE) {
                            dataSource.updateMyCard(myCard.getId(),
                                    nameEditText.getText().toString(),
                                    firstNameEditText.getText().toString(),
                                    cardNumberEditText.getText().toString(),
                                    diverInformationEditText.getText().toString());
                        } else {
                            // Sets a stored flag, on the logged-in path only, when credentials are
                            // saved alongside the card.
                            Hawk.put("TRIGGER_UPDATE_SOLDE", true);
                            dataSource.updateMyCard(myCard.getId(),
                                    nameEditText.getText().toString(),
                                    firstNameEditText.getText().toString(),
                                    cardNumberEditText.getText().toString(),
                                    diverInformationEditText.getText().toString(),
                                    loginEditText.getText().toString(),
                                    mdpEditText.getText().toString());
                        }
                        // The success dialog shows as soon as the local save ends, whatever the
                        // server later replies.
                        showDialogModifyCard();
                    }
                } else {
                    if (fieldsValid) {
                        if (loginEditText.getVisibility() == View.GONE && mdpEditText.getVisibility() == View.GONE) {
                            dataSource.updateMyCard(myCard.getId(),
                                    nameEditText.getText().toString(),
                                    firstNameEditText.getText().toString(),
                                    cardNumberEditText.getText().toString(),
                                    diverInformationEditText.getText().toString());
                        } else {
                            dataSource.updateMyCard(myCard.getId(),
                                    nameEditText.getText().toString(),
                                    firstNameEditText.getText().toString(),
                                    cardNumberEditText.getText().toString(),
                                    diverInformationEditText.getText().toString(),
                                    loginEditText.getText().toString(),
                                    mdpEditText.getText().toString());
                        }
                        showDialogModifyCard();
                    }
                }

                //--SERVICE WEB V7--//
                if (fieldsValid)
                    doUpsertDeviceCardDetailDataApi(cardNumber, cardNumberEditText.getText().toString());//PUT

                //-- FIN --> SERVICE WEB V7--//

            }
        });
    }

    /**
     * Sends old and new numbers keyed by the card's catalogue reference; the API object gets this
     * activity in its constructor. Any exception is printed and logged, and the screen stays open.
     */
    private void doUpsertDeviceCardDetailDataApi(String oldCardNumber, String newCardNumber){
        try {
            DeviceCardDetailUpsertPutApi deviceCardDetailUpsertPutApi = new DeviceCardDetailUpsertPutApi(this);
            deviceCardDetailUpsertPutApi.createRequestBody(oldCardNumber, newCardNumber);
            deviceCardDetailUpsertPutApi.call(activity, settings, myCard.getReferenceToCard());
        }catch(Exception e){
            e.printStackTrace();
            Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the scanner's own request code is handled; other results fall through to super
        // only.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                IntentResult scanResult =
                        IntentIntegrator.parseActivityResult(
                                requestCode, resultCode, intent);
                if (scanResult != null) {
                    if (scanResult.getContents() != null) {
                        // A UPC-A result gets a leading zero. For example, the 12-digit
                        // "012345678905" becomes the 13-digit "0012345678905", its EAN-13 form;
                        // other formats are copied as they are.
                        if (scanResult.getFormatName() != null && scanResult.getFormatName().equals("UPC_A")) {
                            cardNumberEditText.setText("0" + scanResult.getContents());
                        } else
                            cardNumberEditText.setText(scanResult.getContents());
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button closes the screen.
        int id = item.getItemId();
        // Home finishes the screen, and the item is still passed on to the superclass.
        switch (id) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the action bar title with a custom view using the Lato font from assets. The
     * default title is hidden and a custom back icon serves as Up.
     */
    public void initialisationActionBar() {
        ActionBar mActionBar = getSupportActionBar();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_layout_text, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.textview_title_page);

        mTitleTextView.setText(R.string.title_modify_my_card);
        Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Lato-Regular.ttf");
        mTitleTextView.setTypeface(typeFace);

        mTitleTextView.setTextSize(20);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Binds every view field; it must run before onCreate reads or writes any of them.
     */
    public void intialisationView() {
        nameEditText = (EditText) findViewById(R.id.edit_text_user_name);
        firstNameEditText = (EditText) findViewById(R.id.edit_text_user_firstname);
        cardNumberEditText = (EditText) findViewById(R.id.edit_text_user_inform_number);
        diverInformationEditText = (EditText) findViewById(R.id.edit_text_divers_information);
        loginEditText = (EditText) findViewById(R.id.edit_text_utilisateur_points_modif);
        mdpEditText = (EditText) findViewById(R.id.edit_text_mot_de_passe_points_modif);
        scanButton = (Button) findViewById(R.id.button_scan_barcode);
        validateButton = (Button) findViewById(R.id.button_validate);
        informNumberTextView = (TextView) findViewById(R.id.text_view_inform_number);
        cardNameTextView = (TextView) findViewById(com.facebook.R.id.title);
        imageMyCard = (ImageView) findViewById(com.facebook.R.id.image);
    }


    @Override
    public void onClickPositive(BelralioDialog dialog) {

    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }

    /**
     * Only the success dialog closes the screen; missing-field dialogs also call back here but
     * leave the form open.
     */
    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        if (dialogErrorInformation == dialog) {
            finish();
        }
    }


    //--METHODE PUT--//
    private void doUpdateUserCardPutApi(){
        // A new AuthorizationService is made per call and disposed inside the callback, once
        // tokens have been refreshed or have failed.
        final AuthorizationService authorizationService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity)
                .getCurrentAuthState()
                .performActionWithFreshTokens(
                        authorizationService,
                        new AuthState.AuthStateAction() {
                            @Override
                            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                                authorizationService.dispose();
                                // An authorization error is logged. The state is still saved,
                                // but the request is not sent.
                                if(ex != null){
                                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                                }
                                // The auth state is saved even after an error, so a refresh that
                                // happened is not lost before the early return.
                                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity)
                                        .getCurrentAuthState());
                                if (ex != null) {
                                    return;
                                }

                                UserCardUpdatePutApi userCardUpdatePutApi = new UserCardUpdatePutApi(activity);
                                try {
                                    // Sends first name, last name, number and extra information
                                    // from the current fields; the two trailing arguments are
                                    // passed as null.
                                    userCardUpdatePutApi.createRequestBody(firstNameEditText.getText().toString(),
                                            nameEditText.getText().toString(), cardNumberEditText.getText().toString(),
                                            diverInformationEditText.getText().toString(), null, null);

                                    // The request is keyed by the card's UUID and carries the
                                    // fresh access token. JSON or encoding errors are only
                                    // printed, so nothing is sent and no dialog appears.
                                    userCardUpdatePutApi.call(activity, myCard.getUuid(), accessToken);
                                } catch (JSONException | UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }
    //-- FIN --> METHODE PUT--//

    public void parseAndUpdateMyCard(JSONObject response) throws JSONException
    {

        // Expects {"results":{"mycard":{...}}} with "in_device_id" as a numeric string. For
        // example, "42" updates local card 42 with the reply's number and names. A missing key
        // throws JSONException; a non-numeric id throws NumberFormatException.
        JSONObject jsonResult = response.getJSONObject("results");
        JSONObject myCardObjectJsonObject = jsonResult.getJSONObject("mycard");

        int cardId = Integer.parseInt(myCardObjectJsonObject.getString("in_device_id"));
        String cardNumber = myCardObjectJsonObject.getString("card_number");
        String lastName = myCardObjectJsonObject.getString("lastname");
        String firstName = myCardObjectJsonObject.getString("firstname");

        dataSource.updateMyCard(cardId, lastName, firstName, cardNumber);
    }


    /**
     * Kept in dialogErrorInformation so that onClickNeutral recognises it and closes the screen
     * after the user confirms.
     */
    private void showDialogModifyCard() {
        dialogErrorInformation = new BelralioDialog(getString(R.string.notification), getString(R.string.chnage_my_card_ok),
                getString(R.string.ok), this);
        dialogErrorInformation.show(getSupportFragmentManager(), "NoConnection");
    }

    /**
     * Checks run in order and stop at the first failure: trimmed last name, trimmed first name,
     * card number, then digit count. The number isn't trimmed, so an entry made only of spaces
     * passes the empty check.
     */
    public boolean checkFields() {
        if (nameEditText.getText().toString().trim().equals("")) {
            dialogMissingFields = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_your_lastname),
                    getString(R.string.ok), this);
            dialogMissingFields.show(getSupportFragmentManager(), "CheckLastName");
            return false;
        } else {
            if (firstNameEditText.getText().toString().trim().equals("")) {
                dialogMissingFields = new BelralioDialog(getString(R.string.input_error),
                        getString(R.string.must_enter_your_firstname),
                        getString(R.string.ok), this);
                dialogMissingFields.show(getSupportFragmentManager(), "CheckFirstName");
                return false;
            } else {
                if (cardNumberEditText.getText().toString().equals("")) {
                    dialogMissingFields = new BelralioDialog(getString(R.string.input_error),
                            getString(R.string.must_enter_number_card),
                            getString(R.string.ok), this);
                    dialogMissingFields.show(getSupportFragmentManager(), "CheckLastName");
                    return false;
                } else {

                    // The length rule applies only when the catalogue card sets a non-zero digit
                    // count. Example: a count of 13 with 10 digits typed fails. If the Utils check
                    // accepts it, the prefix and suffix are added and true is returned without
                    // checking length again; otherwise "XXX" in the message becomes "13".
                    if (current_card != null && current_card.getDigitNumber() != 0 && current_card.getDigitNumber() != cardNumberEditText.getText().length()) {
                        //Cas spécifique Parfumerie Marionnaud
                        if(Utils.checkMarionnaud(cardNumberEditText.getText().toString(), current_card)){
                            cardNumberEditText.setText(current_card.getNumberPrefix() + cardNumberEditText.getText() + current_card.getNumberSuffix());
                            return true;
                        }

                        dialogMissingFields = new BelralioDialog(getString(R.string.input_error),
                                getString(R.string.must_enter_digit_number_card).replace("XXX", String.valueOf(current_card.getDigitNumber())),
                                getString(R.string.ok), this);
                        dialogMissingFields.show(getSupportFragmentManager(), "CheckLastName");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Title for the scanner screen: the catalogue title when there is one, else the stored sign
     * name. The portrait-locked ScannerActivity receives it as "nameCard", and the result returns
     * through onActivityResult.
     */
    @Override
    public void onPermissionAccepted(CameraPermission inCameraPermission) {
        if (inCameraPermission == cameraPermission) {
            String nameCard;

            if(current_card != null && current_card.getTitleCard() != null) {
                nameCard = current_card.getTitleCard();
            } else {
                nameCard = myCard.getEnseignNameMyCard();
            }

            IntentIntegrator integrator = new IntentIntegrator(activity);
            integrator.setOrientationLocked(true);
            integrator.setCaptureActivity(ScannerActivity.class);
            integrator.addExtra("nameCard", nameCard);
            integrator.initiateScan();
        }
    }

    /**
     * A refused permission does nothing; the user stays on the form and can still type the number.
     */
    @Override
    public void onPermissionRefused(CameraPermission inCameraPermission) {

    }

    /**
     * Only the "DeviceSetCardDeviceDataApi" reply closes the screen; replies from any other
     * service name are ignored here.
     */
    @Override
    public void onApiSuccess(JSONObject result, String service) {
        if(service.equals("DeviceSetCardDeviceDataApi")){
            LogUtils.debug("DEBUG_FINISH", "FINISH CALL");
            finish();
        }

    }

    @Override
    public void onApiFailure(JSONObject result, String service) {
        // Failure is handled the same way as success, so that service's reply closes the screen
        // whatever its outcome.
        if(service.equals("DeviceSetCardDeviceDataApi")){
            LogUtils.debug("DEBUG_FINISH", "FINISH CALL");
            finish();
        }
    }

    /**
     * No action is taken when an access token is delivered here.
     */
    @Override
    public void onRetrieveAccessToken(String accessToken) {

    }

    /**
     * Any V7 reply, success or failure, closes the screen, so the first reply to arrive ends the
     * editing session.
     */
    @Override
    public void onApiV7Success(JSONObject jsonObject, String apiName) {
        finish();
    }

    @Override
    public void onApiV7Failure(JSONObject jsonObject, String apiName) {
        finish();
    }

}
