package com.zalbevo.belralio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalbevo.api.listener.ApiListenerInterface;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.RefundDeal;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.NotificationPushHelper;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.CashbackCreatePostApi;
import com.zalbevo.belralio.apiv7.service.CashbackSendProofPostApi;
import com.zalbevo.belralio.apiv7.service.UserUpdateCommunicationModePutApi;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen lets the user pick how a cashback refund is paid (PayPal or RIB) and how they are
 * told of the result (push or email). It then creates the cashback through the v7 API and uploads
 * the proof photo.
 */
public class SendRefundDealActivity extends AppCompatActivity implements BelralioDialogDelegate, ApiListenerInterface, ApiV7ListenerInterface {

    /**
     * These codes are only compared inside checkAllValue and checkHowToInformValue.
     */
    public final static int CHECK_PAYPAL = 1;
    public final static int CHECK_RIB = 2;
    public final static int CHECK_PUSH_NOTIFICATION = 3;
    public final static int CHECK_EMAIL = 4;

    /**
     * The Hawk keys hold the last accepted choices. The payment key holds "paypal" or "rib", and
     * the inform key holds "push_notification" or "email". onCreate restores the radios from them.
     */
    public final static String KAWK_PREF_PAYMENT_METHOD_KEY = "KAWK_PREF_PAYMENT_METHOD_KEY";
    public final static String KAWK_PREF_INFORM_METHOD_KEY = "KAWK_PREF_INFORM_METHOD_KEY";
    DataSource dataSource;
    ProgressDialog progressDialog;
    SharedPreferences settings ;
    User user;
    RadioButton checkBoxPaypal;
    ImageView textViewPaypal;
    RadioButton checkboxRib;
    TextView textViewRib;
    RadioButton checkboxPushNotificationHowToInform;
    RadioButton checkboxEmailHowToInform;
    TextView textPaypal;
    TextView textRib;
    Button sendButton;
    byte[] imageBytes;
    Activity activity;
    BelralioDialog dialogErrorInformation;
    BelralioDialog dialogErrorInformationPaypalOrRib;
    BelralioDialog dialogErrorRib;
    BelralioDialog dialogNoChoiceActivated;
    BelralioDialog dialogPleaseActivateNotificationPush;
    BelralioDialog dialogRefresh;
    Bitmap photo;
    int idDeal = 0;
    int idCard = 0;
    String rib = "";
    String paypal = "";
    Utils utils;

    private String TAG = "SendRefundDeal";

    String barcode = "";
    /**
     * This is the inform mode last loaded or sent. A differing Hawk value causes a
     * communication-mode update before the cashback is created.
     */
    String currentInformMethod = "";
    String dealUuid = "";
    RefundDeal refundDeal;
    public final static String RETRIEVE_ACCESS_TOKEN_KEY = "sendRefund";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.layout_send_refund_deal);
        utils = new Utils(getApplicationContext());
        dataSource = new DataSource(this);
        activity=this;
         // Hawk must be initialised before the Hawk reads further down this method and the Hawk
         // writes in the click handlers.
         Hawk.init(this).build();
        settings = getSharedPreferences("userData", 0);
        if(getIntent().hasExtra("idDeal"))
            idDeal = getIntent().getIntExtra("idDeal", 0);
        if(getIntent().hasExtra("dealUuid"))
            dealUuid = getIntent().getStringExtra("dealUuid");
        if(getIntent().hasExtra("idDeal"))
            idDeal = getIntent().getIntExtra("idDeal", 0);
        if(getIntent().hasExtra("idCard"))
            idCard = getIntent().getIntExtra("idCard", 0);
        if(getIntent().hasExtra("barcode"))
            barcode = getIntent().getStringExtra("barcode");
        // When both extras are present, "BitmapImage" is used. When neither is present, photo
        // stays null and the proof file is sent without image data.
        if(getIntent().hasExtra("BitmapImage")){
            photo=ImageLoader.getInstance().loadImageSync(getIntent().getExtras().getString("BitmapImage"));
        }else if(getIntent().hasExtra("BitmapString")){
            photo=ImageLoader.getInstance().loadImageSync(getIntent().getExtras().getString("BitmapString"));
        }
        // id_user falls back to 0 when it is not stored. If no user is found, the try blocks below
        // catch the resulting exception and leave the fields blank.
        user = dataSource.getUserInformationsByIdUser(settings.getInt("id_user", 0));
        initialisationActionBar();
        initialisationFieldsView();
        try {
            // A null or empty value leaves rib at "" and the text view empty. verifyCheckedValue
            // tests the text views, not these fields.
            if (!user.getRib().isEmpty()) {
                rib = user.getRib() + "";
                textRib.setText(rib + "");
            }
        } catch (Exception e) {
            textRib.setText("");
        }

        try {
            if (!user.getLoginPaypal().isEmpty()) {
                paypal = user.getLoginPaypal() + "";
                textPaypal.setText(paypal + "");
            }
        } catch (Exception e) {
            textPaypal.setText("");
        }

        checkBoxPaypal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAllValue(CHECK_PAYPAL);
            }
        });

        checkboxRib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAllValue(CHECK_RIB);
            }
        });

        checkboxPushNotificationHowToInform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The push radio is checked even when notifications are off, because the dialog
                // only opens the system settings. verifyCheckedValue refuses to send while
                // notifications stay off, and onResume unchecks the radio if the user comes back
                // without enabling them.
                if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()){
                    showDialogAutorizePushNotification();
                }
                checkHowToInformValue(CHECK_PUSH_NOTIFICATION);
            }
        });
        checkboxEmailHowToInform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHowToInformValue(CHECK_EMAIL);
            }
        });
        textViewRib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAllValue(CHECK_RIB);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only an informational dialog is shown and nothing is
                // validated or saved.
                if(Utils.haveInternetConnection())
                    verifyCheckedValue();
                else
                    new AlertDialog.Builder(activity).setTitle(R.string.notification).setMessage(R.string.have_no_internet_for_deal).setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
            }
        });

        // This prompt is shown when the screen opens if neither a PayPal login nor a RIB is known.
        if(textPaypal.getText().toString().isEmpty() && textRib.getText().toString().isEmpty())
            showDialogCompleteInformationPaypalOrRib(getResources().getString(R.string.refund_iban_and_paypal_empty));

        try {
            // The default "" matches neither branch, so both radios stay unchecked when nothing is
            // saved. Storage exceptions are swallowed so the screen still opens.
            if (Hawk.get(KAWK_PREF_PAYMENT_METHOD_KEY,"").equals("paypal")) {
                checkBoxPaypal.setChecked(true);
            } else if (Hawk.get(KAWK_PREF_PAYMENT_METHOD_KEY,"").equals("rib")) {
                checkboxRib.setChecked(true);
            }
        }catch (Exception e){}
        try {
            if (Hawk.get(KAWK_PREF_INFORM_METHOD_KEY, "").equals("push_notification")) {
                checkboxPushNotificationHowToInform.setChecked(true);
            } else if (Hawk.get(KAWK_PREF_INFORM_METHOD_KEY, "").equals("email")) {
                checkboxEmailHowToInform.setChecked(true);
            }
            // This is taken from the stored preference, not from the radio state. The first send
            // therefore updates the server mode only when the user has picked something other than
            // the saved choice.
            currentInformMethod = Hawk.get(KAWK_PREF_INFORM_METHOD_KEY,"");
        }catch(Exception e){}
    }

    private void initialisationFieldsView() {
        checkBoxPaypal = (RadioButton) findViewById(R.id.radio_button_for_paypal);
        textViewPaypal = (ImageView) findViewById(R.id.image_view_for_paypal);
        checkboxRib = (RadioButton) findViewById(R.id.radio_button_for_rib);
        textViewRib = (TextView) findViewById(R.id.image_view_for_rib);
        checkboxPushNotificationHowToInform = (RadioButton) findViewById(R.id.radio_button_for_push_notification);
        checkboxEmailHowToInform = (RadioButton) findViewById(R.id.radio_button_for_email);
        textPaypal = (TextView) findViewById(R.id.text_view_for_paypal);
        textRib = (TextView) findViewById(R.id.text_view_for_rib);
        sendButton = (Button) findViewById(R.id.button_refund);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The action bar shows a custom logo layout with a back arrow. onOptionsItemSelected finishes
     * the screen when home is pressed.
     */
    public void initialisationActionBar() {
        ActionBar abarp = getSupportActionBar();
        abarp.setCustomView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_layout_logo, null));
        abarp.setDisplayShowCustomEnabled(true);
        abarp.setDisplayHomeAsUpEnabled(true);
        abarp.setHomeAsUpIndicator(R.drawable.icon_back);
        abarp.setDisplayShowTitleEnabled(false);
        abarp.setHomeButtonEnabled(true);
    }

    @Override
    public void onClickPositive(BelralioDialog dialog) {
        // After MyBankCoordinatesActivity is opened, a refresh dialog is left behind it. When the
        // user returns, that dialog's neutral button re-reads the user from the database so the
        // new PayPal or RIB values appear here.
        if (dialog.equals(dialogErrorInformation)) {
            Intent intent=new Intent(activity,MyBankCoordinatesActivity.class);
            intent.putExtra("FromSendRefund","paypal");
            startActivity(intent);
            showDialogRefreshData(getResources().getString(R.string.refresh_refund_data));
        }else if (dialog.equals(dialogErrorRib)){
            Intent intent=new Intent(activity,MyBankCoordinatesActivity.class);
            intent.putExtra("FromSendRefund","rib");
            startActivity(intent);
            showDialogRefreshData(getResources().getString(R.string.refresh_refund_data));
        }else if (dialog.equals(dialogErrorInformationPaypalOrRib)){
            Intent intent=new Intent(activity,MyBankCoordinatesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        if (dialog.equals(dialogNoChoiceActivated)) {
            dialog.dismiss();
        } else if (dialogRefresh.equals(dialogRefresh)) {
            // The user is reloaded with the same rules as in onCreate: an empty or unreadable
            // value leaves the text view blank.
            user = dataSource.getUserInformationsByIdUser(settings.getInt("id_user", 0));
            try {
                if (!user.getRib().isEmpty()) {
                    rib = user.getRib() + "";
                    textRib.setText(rib + "");
                }
            } catch (Exception e) {
                textRib.setText("");
            }

            try {
                if (!user.getLoginPaypal().isEmpty()) {
                    paypal = user.getLoginPaypal() + "";
                    textPaypal.setText(paypal + "");
                }
            } catch (Exception e) {
                textPaypal.setText("");
            }
        }
    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }

    // Checks the chosen refund way and unchecks the other one
    public void checkAllValue(int type) {
        if (type == CHECK_PAYPAL) {
            checkBoxPaypal.setChecked(true);
            checkboxRib.setChecked(false);
        } else {
            checkBoxPaypal.setChecked(false);
            checkboxRib.setChecked(true);
        }
    }

    // Checks the chosen inform method and unchecks the other one
    public void checkHowToInformValue(int howToInform) {
        if (howToInform == CHECK_PUSH_NOTIFICATION) {
            checkboxPushNotificationHowToInform.setChecked(true);
            checkboxEmailHowToInform.setChecked(false);
        } else {
            checkboxPushNotificationHowToInform.setChecked(false);
            checkboxEmailHowToInform.setChecked(true);
        }
    }

    // Send refund to server
    public boolean verifyCheckedValue() {
        if (checkBoxPaypal.isChecked()) {
            // If paypal is empty
            if (textPaypal.getText().toString().isEmpty()) {
                showDialogCompleteInformation(getResources().getString(R.string.please_inform_your_paypal));
                return false;
            }
            else{
                Hawk.put( KAWK_PREF_PAYMENT_METHOD_KEY, "paypal");
            }
            // If rib is empty
        } else if (checkboxRib.isChecked()) {
            if (textRib.getText().toString().isEmpty()) {
                showDialogCompleteInformationRib(getResources().getString(R.string.please_inform_your_rib));
                return false;
            }
            else{
                Hawk.put( KAWK_PREF_PAYMENT_METHOD_KEY, "rib");

            }
        } else {
            showDialogChooseRefundWay(getResources().getString(R.string.please_select_a_refund_way));
            return false;
        }

        // If Push notification how to inform has been checked
        if (checkboxPushNotificationHowToInform.isChecked()) {
            // Notifications may have been switched off after the radio was checked, so they are
            // checked again at send time.
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                showDialogAutorizePushNotification();
                return false;
            } else{
                Hawk.put( KAWK_PREF_INFORM_METHOD_KEY, "push_notification");

            }
            // If Email how to inform has been checked
        } else if (checkboxEmailHowToInform.isChecked()) {
            Hawk.put( KAWK_PREF_INFORM_METHOD_KEY, "email");
        } else {
            showDialogPleaseChooseInformMethod();
            return false;
        }

       // Connectivity is tested both in the send button handler and here, and the request only
       // starts when it is available.
       if (Utils.haveInternetConnection()) {
            performRefundRequest();
        }

        return true;
    }

    private void performRefundRequest() {
        // The communication-mode update is sent only when the stored inform choice differs from
        // currentInformMethod. currentInformMethod is updated as soon as the call is started, not
        // when the server confirms it. Both requests start here without waiting on each other, so
        // the mode update is not awaited before the cashback is created.
        if (!currentInformMethod.equals(Hawk.get(KAWK_PREF_INFORM_METHOD_KEY,""))) {
            doUserUpdateCommunicationModeApi(Hawk.get(KAWK_PREF_INFORM_METHOD_KEY,""));
            currentInformMethod = Hawk.get(KAWK_PREF_INFORM_METHOD_KEY,"");
        }
        doCashbackCreateApi();
    }

    // Dialog for complete paypal or rib field
    private void showDialogCompleteInformation(String message) {
        // Every BelralioDialog here is shown under the same tag, "NoConnection". The click callbacks
        // tell them apart by comparing against these fields, so each field must be assigned before
        // show is called.
        dialogErrorInformation = new BelralioDialog(getString(R.string.notification), message, getString(R.string.ok), getString(R.string.cancel),
                this);
        dialogErrorInformation.show(getSupportFragmentManager(), "NoConnection");
    }

    // Dialog for complete paypal or rib field
    private void showDialogCompleteInformationPaypalOrRib(String message) {
        dialogErrorInformationPaypalOrRib = new BelralioDialog(getString(R.string.notification), message, getString(R.string.ok), getString(R.string.cancel),
                this);
        dialogErrorInformationPaypalOrRib.show(getSupportFragmentManager(), "NoConnection");
    }

    // Dialog for complete rib field
    private void showDialogCompleteInformationRib(String message) {
        dialogErrorRib = new BelralioDialog(getString(R.string.notification), message, getString(R.string.ok), getString(R.string.cancel),
                this);
        dialogErrorRib.show(getSupportFragmentManager(), "NoConnection");
    }

    // Dialog for choose a refund way
    private void showDialogChooseRefundWay(String message) {
        dialogNoChoiceActivated = new BelralioDialog(getString(R.string.notification), message, getString(R.string.ok),
                this);
        dialogNoChoiceActivated.show(getSupportFragmentManager(), "NoConnection");
    }

    // Dialog for Push notification
    private void showDialogAutorizePushNotification() {
        // The dialog cannot be cancelled, and its single button opens this app's notification
        // settings. That settings action and its package extra exist from API 26.
        new MaterialDialog.Builder(activity)
                .title("Rewardia")
                .content(getResources().getString(R.string.please_accept_notification))
                .neutralText(R.string.autorize)
                .cancelable(false)
                .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        final Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        startActivity(intent);
                        dialog.dismiss();
                    }

                }).show();
    }

    // Dialog for choose an inform method
    private void showDialogPleaseChooseInformMethod() {
        new MaterialDialog.Builder(activity)
                .title("Rewardia")
                .content(getResources().getString(R.string.please_select_an_inform_method))
                .neutralText(R.string.ok)
                .cancelable(false)
                .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }

                }).show();
    }

    private void showDialogRefreshData(String message) {
        dialogRefresh = new BelralioDialog(getString(R.string.notification), message, getString(R.string.ok),this);
        dialogRefresh.show(getSupportFragmentManager(), "NoConnection");
    }

    /**
     * This is the first of two steps. The cashback is created here, and handleCashbackCreateApi
     * then starts the proof upload.
     */
    private void doCashbackCreateApi(){
        // The progress dialog cannot be cancelled and stays up across both steps. It is dismissed
        // in handleCashbackSendProofApi after a success status, or in onApiV7Failure when the
        // create call fails.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // performActionWithFreshTokens supplies a usable access token before the action runs. The
        // auth state is written back afterwards so that a refreshed token is kept for later calls.
        // An authorization exception is only logged, and the request still goes out with whatever
        // token was passed.
        final AuthorizationService authService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity)
                .getCurrentAuthState()
                .performActionWithFreshTokens(
                        authService,
                        new AuthState.AuthStateAction() {
                            @Override
                            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                                authService.dispose();
                                if (ex != null)
                                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                                CashbackCreatePostApi cashbackCreatePostApi = new CashbackCreatePostApi(activity);
                                try {
                                    String paymentMethod, paymentValue;
                                    // The server's payment method names differ from the Hawk
                                    // values: RIB is sent as "wire_transfer", while Hawk stores
                                    // "rib".
                                    if (checkBoxPaypal.isChecked()) {
                                        paymentMethod = "paypal";
                                        paymentValue = textPaypal.getText().toString();
                                    } else if (checkboxRib.isChecked()) {
                                        paymentMethod = "wire_transfer";
                                        paymentValue = textRib.getText().toString();
                                    } else {
                                        paymentMethod = "";
                                        paymentValue = "";
                                    }
                                    // barcode is "" when the intent had no "barcode" extra.
                                    cashbackCreatePostApi.createRequestBody(paymentMethod, paymentValue, barcode);
                                    cashbackCreatePostApi.call(activity, dealUuid, accessToken);
                                } catch (JSONException | UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * This is the second step. It runs only after a successful create, and it posts the photo file
     * to the cashback whose uuid came from the create response.
     */
    private void doCashbackSendProofApi() {
        final AuthorizationService authService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity)
                .getCurrentAuthState()
                .performActionWithFreshTokens(
                        authService,
                        new AuthState.AuthStateAction() {
                            @Override
                            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                                authService.dispose();
                                if (ex != null)
                                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                                CashbackSendProofPostApi cashbackSendProofPostApi = new CashbackSendProofPostApi(activity);
                                try {
                                    cashbackSendProofPostApi.createRequestBody(createCashbackFile());
                                    cashbackSendProofPostApi.call(activity, refundDeal.getUuid(), accessToken);
                                } catch (JSONException | UnsupportedEncodingException | FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * The cache file is named after idDeal, so idDeal 42 gives "myDeal42.jpg" and a later send for
     * the same deal reuses that file. The JPEG is written at quality 100. A failed createNewFile
     * is recorded, but the File is still returned. When photo is null nothing is written, so the
     * file is left as it already was: empty if just created, or holding an image from an earlier
     * send for the same idDeal.
     */
    private File createCashbackFile() {
        File f = new File(activity.getCacheDir(), "myDeal" + idDeal + ".jpg");
        try {
            f.createNewFile();
        } catch (IOException e3) {
            FirebaseCrashlytics.getInstance().recordException(e3);
            e3.printStackTrace();
        }
        LogUtils.debug("DEBUG_PHOTO", "photo : " + photo);
        if (photo != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            imageBytes = bos.toByteArray();
        }

        if (photo != null) {
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(imageBytes);
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return f;
    }

    private void postRefundDeal(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String timeStamp=Utils.getTimeStamp();
        String secureKey=utils.encodeInMd5(timeStamp);

        File f = new File(activity.getCacheDir(), "myDeal" + idDeal + ".jpg");
        try {
            f.createNewFile();
        } catch (IOException e3) {
            FirebaseCrashlytics.getInstance().recordException(e3);
            e3.printStackTrace();
        }
        LogUtils.debug("DEBUG_PHOTO", "photo : " + photo);
        if (photo != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            imageBytes = bos.toByteArray();
        }

        if (photo != null) {
            try {
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(imageBytes);
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        client.setTimeout(60 * 1000);
        Utils.processHeaderRequest(client, this, settings, true);
        if (checkBoxPaypal.isChecked()) {
            params.add("value", textPaypal.getText().toString());
        } else if (checkboxRib.isChecked()) {
            params.add("value", textRib.getText().toString());
        }

        if (photo != null) {
            try {
                params.put("file", f);
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
                e2.printStackTrace();
            }
        }
        params.add("secure_value", timeStamp);
        params.add("secure_key", secureKey);
        params.add("barcode", barcode);

        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.debug("REWARDIA_WS", "error result : " + responseString);
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.error_occured), Toast.LENGTH_LONG).show();
                try {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }catch(Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.error_occured), Toast.LENGTH_LONG).show();
                activity.finish();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogUtils.debug("REWARDIA_WS", "error response : " + errorResponse);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    if(errorResponse.has("errors")){
                        new MaterialDialog.Builder(activity)
                                .title("Rewardia")
                                .content((CharSequence) errorResponse.getJSONArray("errors").get(0))
                                .neutralText(R.string.ok)
                                .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                                .onNeutral((MaterialDialog dialog, DialogAction which) -> {
                                    activity.finish();
                                }).show();
                    }else {
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        LogUtils.debug("REWARDIA_WS", "url : https://www.rewardia.example/api/v6/user/setreimbursement/" + idDeal + "/paypal");
        LogUtils.debug("REWARDIA_WS", "params : " + params);

        if (checkBoxPaypal.isChecked()) {
            client.post("https://www.rewardia.example/api/v6/user/setreimbursement/" + idDeal + "/paypal", params, handler);
        } else if (checkboxRib.isChecked()) {
            client.post("https://www.rewardia.example/api/v6/user/setreimbursement/" + idDeal + "/rib", params, handler);
        }
    }

    private void doUserUpdateCommunicationModeApi(String communicationMode) {
        final AuthorizationService authService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity)
                .getCurrentAuthState()
                .performActionWithFreshTokens(
                        authService,
                        new AuthState.AuthStateAction() {
                            @Override
                            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                                authService.dispose();
                                if (ex != null)
                                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                                UserUpdateCommunicationModePutApi userUpdateCommunicationModePutApi = new UserUpdateCommunicationModePutApi(activity);
                                try {
                                    userUpdateCommunicationModePutApi.createRequestBody(communicationMode);
                                    userUpdateCommunicationModePutApi.call(activity, accessToken);
                                } catch (JSONException | UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // check if notifications are activated
        if (checkboxPushNotificationHowToInform.isChecked()) {
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                checkboxPushNotificationHowToInform.setChecked(false);
            }
        }
    }

    @Override
    public void onApiV7Success(JSONObject response, String apiName) {
        if (apiName.equals("UserUpdateCommunicationModePutApi")) {
            handleUserUpdateCommunicationModeApi(response);
        } else if(apiName.equals("CashbackCreatePostApi")) {
            try {
                handleCashbackCreateApi(response);
            } catch (JSONException e) {
                LogUtils.debug("REWARDIA_V7_WS", "exception: " + e.getMessage());
                e.printStackTrace();
            }
        } else if(apiName.equals("CashbackSendProofPostApi")) {
            try {
                handleCashbackSendProofApi(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A success status finishes the screen and flags that a refund was just sent. Any other status
     * leaves the screen open.
     */
    private void handleCashbackSendProofApi(JSONObject pResponse) throws JSONException {
        if (pResponse.getString("status").equals("success")) {
            activity.finish();
            if(progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            new NotificationPushHelper(activity).setRefundJustSent(true);
        }
    }

    /**
     * On a success status, the cashback id from data.cashback.id is saved on the latest local
     * refund for dealUuid with state "empty". That id is what doCashbackSendProofApi uses as the
     * target uuid.
     */
    private void handleCashbackCreateApi(JSONObject pResponse) throws JSONException {
        if (pResponse.getString("status").equals("success")) {
            try {
                JSONObject data = pResponse.getJSONObject("data");
                JSONObject cashback = data.getJSONObject("cashback");
                String uuidFromRespond = cashback.getString("id");
                refundDeal = dataSource.getLastRefund(dealUuid);
                if (refundDeal != null) {
                    refundDeal.setUuid(uuidFromRespond);
                    dataSource.updateRefundDealStateByIdRefundDeal(refundDeal.getIdRefundDeal(), "empty", uuidFromRespond);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The proof upload is started for any success status once a local refund is known,
            // including when reading the cashback id threw a JSONException.
            if (refundDeal != null) {
                doCashbackSendProofApi();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.error_occured), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onApiV7Failure(JSONObject response, String apiName) {
        if (apiName.equals("CashbackCreatePostApi") || apiName.equals("CashbackSendProofPostApi")) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            try {
                if (response == null || response.getString("status").equals("fail")) {
                    new MaterialDialog.Builder(activity).
                            title("Rewardia").
                            content(getString(R.string.error_occured)).
                            neutralText(R.string.ok).
                            neutralColor(ContextCompat.getColor(activity, R.color.purpleText)).
                            onNeutral((MaterialDialog dialog1, DialogAction which) -> {
                                activity.finish();
                            }).show();
                } else {
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleUserUpdateCommunicationModeApi(JSONObject pResponse) {

    }

    @Override
    public void onApiSuccess(JSONObject response, String apiName) {

    }

    @Override
    public void onApiFailure(JSONObject response, String apiName) {

    }
}
