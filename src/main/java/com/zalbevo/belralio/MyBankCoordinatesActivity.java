/*
 * Lets a logged-in user view, check, save or clear refund details: an IBAN with its BIC, a PayPal
 * email, or both. onCreate sends logged-out users to the login screen; otherwise it binds the
 * views, fills them from the locally stored user and attaches the two button handlers. Saving and
 * clearing both get fresh AppAuth tokens and send the current field values through
 * UserUpdatePaymentInformationPutApi. The result comes back through onApiV7Success, which writes
 * the returned values to DataSource and shows a success dialog. The delete flag picks which
 * success message appears, and dismissing that dialog closes the screen.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.Constant;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.UserUpdatePaymentInformationPutApi;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.belralio.novactive.R;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog delegate to react to the OK button of its dialogs, and the API listener to
 * receive the answer to the payment update request.
 */
public class MyBankCoordinatesActivity extends AppCompatActivity implements BelralioDialogDelegate, ApiV7ListenerInterface {
    DataSource datasource;
    SharedPreferences settings;
    Utils utils;
    Button validate_button, delete_data_button;
    EditText edittext_bank_code_iban, edittext_bank_code_bic, edittext_paypal_email;
    /**
     * Lower bound on the length of the space-stripped IBAN accepted by checkIBANIsValid; shorter
     * strings fail before any checksum work.
     */
    public static final int IBANNUMBER_MIN_SIZE = 15;
    ProgressDialog progressDialog;
    Activity activity;
    private int keyDel;
    private String unusedString;
    /**
     * Upper bound on IBAN length; together with the minimum it limits the digit string built for
     * the mod-97 check.
     */
    public static final int IBANNUMBER_MAX_SIZE = 34;
    BelralioDialog dialogErrorInformation, dialogErrorEmail, dialogErrorRib, dialogSuccess;
    /**
     * Divisor of the IBAN checksum: a rearranged and digit-converted IBAN is valid only when its
     * remainder by 97 is 1.
     */
    public static final BigInteger IBANNUMBER_MAGIC_NUMBER = new BigInteger("97");
    /**
     * Filled from the "FromSendRefund" extra for a logged-in user and stays empty otherwise.
     */
    String wayRefund = "";
    /**
     * Set by the delete button so that handleUpdatePaymentInformationApi shows the deletion
     * message instead of the save message.
     */
    private boolean delete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_bank_coordinates);
        utils = new Utils(this.getApplicationContext());
        datasource = new DataSource(this);
        // Private preferences holding "id_user", the key used to find the local user record and to
        // update it after the server answers.
        settings = getSharedPreferences("userData", Context.MODE_PRIVATE);
        activity = this;


        // A logged-out user is sent to the login screen. The "refund" extra is passed on as true
        // when this screen was opened with it.
        if (!utils.currentUserIsLogged(this)) {
            Intent intent = new Intent(this, RegistrationLoginActivity.class);
            if (getIntent().hasExtra("refund")) {
                intent.putExtra("refund", true);
                startActivity(intent);
            } else {

                startActivity(intent);
            }
            finish();
            if (wayRefund.equals("paypal")) {
                edittext_paypal_email.requestFocus();
            }

        } else {
            if (getIntent().hasExtra("FromSendRefund")) {
                wayRefund = getIntent().getStringExtra("FromSendRefund");

            }
        }

        // Order matters here: the views must be found before they are filled and before listeners
        // are attached to the buttons.
        initializeActionBar();
        initialisationFieldView();
        initialisationValuesFields();


        // At least one refund method must be filled. Each filled method is checked in turn and
        // shows its own error dialog. The request is sent only if every check that ran passed.
        validate_button.setOnClickListener(view -> {
            // The keyboard is closed first so it does not cover any dialog shown below.
            utils.closeKeyBoard(view, activity);
            //Si le(s) champs sont vides
            if (checkIfIBANIsEmpty() && checkIfEmailIsEmpty()) {
                showDialogCompleteInformation();

            } else {
                Boolean verif = false;
                // The IBAN pair is checked only when both fields have text. Spaces are removed
                // first, so "FR76 3000" is checked as "FR763000". The BIC must be exactly 8 or 11
                // characters.
                if (!checkIfIBANIsEmpty()) {//Verif IBAN
                    String IBANString = edittext_bank_code_iban.getText().toString().replaceAll(" ", "");
                    String BICString = edittext_bank_code_bic.getText().toString().replaceAll(" ", "");
                    if (checkIBANIsValid(IBANString) && (BICString.length() == 11 || BICString.length() == 8)) {
                        verif = true;
                    } else {
                        verif = false;
                        //Affiche(s) erreur(s)
                        showDialogErrorRib();

                    }
                }
                if (!checkIfEmailIsEmpty()) {//Verif EMAIL PAYPAL
                    if (checkEmailIsValid(edittext_paypal_email.getText().toString())) {
                        // With no IBAN pair, a valid email alone makes verif true. With an IBAN
                        // pair, verif keeps the IBAN result, so an invalid IBAN plus a valid email
                        // still blocks the request.
                        verif = checkIfIBANIsEmpty() || verif;
                    } else {
                        verif = false;
                        //Affiche(s) erreur(s)
                        showDialogErrorEmail();


                    }
                }
                // The request is sent whenever verif is true, whatever wayRefund holds.
                if (verif == true && wayRefund.isEmpty()) {//si valide alors on envoie sur l'api
                    doUpdatePaymentInformationApi();
                } else if (verif == true) {
                    doUpdatePaymentInformationApi();
                }
            }
        });

        delete_data_button.setOnClickListener(view -> {
            // The flag is set before the request so the success handler shows the deletion
            // message. The fields are cleared first because the request body is read from them.
            delete = true;
            utils.closeKeyBoard(view, activity);
            edittext_bank_code_iban.setText("");
            edittext_bank_code_bic.setText("");
            edittext_paypal_email.setText("");
            doUpdatePaymentInformationApi();


        });


    }

    /**
     * Shows a non-cancelable progress dialog, then asks AppAuth to run the callback with a valid
     * access token, refreshing it first if needed. The server answer is delivered to
     * onApiV7Success.
     */
    private void doUpdatePaymentInformationApi() {

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.updating));
        progressDialog.setCancelable(false);
        progressDialog.show();

        //appAuth
        AuthStateManager mAuthStateManager = AuthStateManager.getInstance(activity);
        AuthorizationService mAuthorizationService = new AuthorizationService(activity);
        AuthState mAuthState = mAuthStateManager.getCurrentAuthState();
        mAuthState.performActionWithFreshTokens(mAuthorizationService,
                new AuthState.AuthStateAction() {
                    @Override
                    public void execute(String accessToken, String idToken, AuthorizationException ex) {
                        // The authorization service is created for each call, so it is disposed as
                        // soon as the callback runs.
                        mAuthorizationService.dispose();

                        // A token error is logged, the progress dialog is closed and no request is sent.
                        if (ex != null) {
                            LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            return;
                        }
                        // Writes back the current auth state, which may now hold refreshed tokens,
                        // so later requests can reuse them.
                        AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());


                        UserUpdatePaymentInformationPutApi api = new UserUpdatePaymentInformationPutApi(activity);
                        try {
                            // Field values are read at callback time. The email is trimmed, and
                            // IBAN and BIC lose their spaces and are uppercased, so "fr76 3000" is
                            // sent as "FR763000".
                            api.createRequestBody(edittext_paypal_email.getText().toString().trim(), edittext_bank_code_iban.getText().toString().replaceAll(" ", "").toUpperCase(), edittext_bank_code_bic.getText().toString().replaceAll(" ", "").toUpperCase());
                            api.call(activity, accessToken);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Replaces the default title with a custom view in the Lato font and shows a back arrow;
     * onOptionsItemSelected finishes the activity when it is tapped.
     */
    private void initializeActionBar() {

        ActionBar actionBar = getSupportActionBar();
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.action_bar_layout_text, null);
        TextView textview_title_header = (TextView) v.findViewById(R.id.textview_title_page);
        textview_title_header.setText(R.string.profile_my_bank_details);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
        textview_title_header.setTypeface(font);
        textview_title_header.setTextSize(20);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setElevation(0);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);

    }

    private void initialisationValuesFields() {
        // Looks up the stored user by "id_user", falling back to 1 when no id is saved.
        User user_current = datasource.getUserInformationsByIdUser(settings.getInt("id_user", 1));
        if (user_current != null) {
            // The stored RIB is "BIC IBAN"
            if (user_current.getRib() != null && !user_current.getRib().equals("")) {

                // The stored value has the form "BIC IBAN", as written by
                // handleUpdatePaymentInformationApi. Splitting on one space gives the BIC at index
                // 0 and the IBAN at index 1.
                String[] split = user_current.getRib().split(" ");
                edittext_bank_code_iban.setText(split[1]);
                edittext_bank_code_bic.setText(split[0]);

            }

            if (user_current.getLoginPaypal() != null && user_current.getLoginPaypal() + "" != "") {
                edittext_paypal_email.setText(user_current.getLoginPaypal().toString() + "");
            }

        }
    }

    private boolean checkEmailIsValid(String email) {
        email = email.trim();
        Pattern pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    public void initialisationFieldView() {
        edittext_bank_code_iban = (EditText) findViewById(R.id.edittext_bank_code);
        edittext_bank_code_bic = (EditText) findViewById(R.id.edittext_bank_code_rib);
        edittext_paypal_email = (EditText) findViewById(R.id.edittext_paypal_email);
        validate_button = (Button) findViewById(R.id.button_validate);
        delete_data_button = (Button) findViewById(R.id.button_delete_data);
    }

    /**
     * True when either the IBAN or the BIC is blank, so a half-filled pair counts as empty and is
     * never checked.
     */
    public Boolean checkIfIBANIsEmpty() {
        Boolean action = false;
        if (edittext_bank_code_iban.getText().toString().isEmpty() || edittext_bank_code_bic.getText().toString().isEmpty()) {
            action = true;
        }
        return action;


    }

    /**
     * True only when the PayPal field has no characters at all; a value of only spaces counts as
     * filled.
     */
    public Boolean checkIfEmailIsEmpty() {
        Boolean action = false;
        if (edittext_paypal_email.getText().toString().isEmpty()) {
            action = true;
        }
        return action;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Checks the length range, then the exact length for a country prefix found in
     * Constant.countryKeys, then moves the first four characters to the end. Each character
     * becomes its numeric value: digits stay as they are and letters map to 10 through 35
     * regardless of case, so "XY12" becomes "333412". The IBAN is valid when the resulting number
     * leaves remainder 1 modulo 97.
     */
    public Boolean checkIBANIsValid(String iban) {
        iban = iban.trim();

        if (iban.length() < IBANNUMBER_MIN_SIZE || iban.length() > IBANNUMBER_MAX_SIZE) {
            return false;
        }

        String checkForCountryLength = iban.substring(0, 2);
        // A two-letter prefix missing from countryKeys skips this check, so only the general 15 to
        // 34 range applies.
        if (Constant.countryKeys.containsKey(checkForCountryLength) && Constant.countryKeys.get(checkForCountryLength).intValue() != iban.length()) {
            return false;
        }

        // Move the first four characters to the end, then convert letters to digits (mod 97 check)
        String ibanNumber = iban.substring(4) + iban.substring(0, 4);

        StringBuilder ibanValue = new StringBuilder();
        for (int i = 0; i < ibanNumber.length(); i++) {
            int numericValue = Character.getNumericValue(ibanNumber.charAt(i));
            // getNumericValue gives a negative result for characters with no numeric value, such
            // as '-' or '/', and such IBANs are rejected.
            if (numericValue < 0) {
                return false;
            }
            ibanValue.append(numericValue);
        }
        // BigInteger is needed because 34 characters, each expanding to up to two digits, can give
        // a number of up to 68 digits.
        BigInteger ibanReminder = new BigInteger(ibanValue.toString());

        return ibanReminder.mod(IBANNUMBER_MAGIC_NUMBER).intValue() == 1;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar back arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The error dialogs are stored in dialogErrorInformation, which onClickNeutral compares
     * against to know which dialog was dismissed.
     */
    private void showDialogCompleteInformation() {
        dialogErrorInformation = new BelralioDialog(getString(R.string.notification), getString(R.string.complete_information), getString(R.string.ok), this);
        dialogErrorInformation.show(getSupportFragmentManager(), "NoConnection");
    }

    private void showDialogErrorRib() {
        dialogErrorInformation = new BelralioDialog(getString(R.string.notification), getString(R.string.error_rib), getString(R.string.ok), this);
        dialogErrorInformation.show(getSupportFragmentManager(), "NoConnection");
    }

    private void showDialogErrorEmail() {
        dialogErrorInformation = new BelralioDialog(getString(R.string.notification), getString(R.string.error_email), getString(R.string.ok), this);
        dialogErrorInformation.show(getSupportFragmentManager(), "NoConnection");
    }

    private void showDialogSuccess() {
        dialogSuccess = new BelralioDialog(getString(R.string.notification), getString(R.string.sucess_save_bank_coordinate), getString(R.string.ok), this);
        dialogSuccess.show(getSupportFragmentManager(), "NoConnection");
    }

    private void showDialogDeleteSuccess() {
        dialogSuccess = new BelralioDialog(getString(R.string.notification), getString(R.string.success_delete_bank_coordination), getString(R.string.ok), this);
        dialogSuccess.show(getSupportFragmentManager(), "NoConnection");
    }


    @Override
    public void onClickNegative(BelralioDialog dialog) {
        //rien a faire
    }

    @Override
    public void onClickPositive(BelralioDialog dialog) {
        //rien a faire

    }

    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        // The dialogs use only the neutral OK button. Error dialogs are just dismissed; a success
        // dialog, whether for saving or deleting, also finishes the activity.
        if (dialog == dialogErrorInformation) {
            dialog.dismiss();

        } else if (dialog == dialogErrorEmail) {
            dialog.dismiss();
        } else if (dialog == dialogErrorRib) {
            dialog.dismiss();
        } else if (dialog == dialogSuccess) {
            dialog.dismiss();
            //we go back

            finish();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onApiV7Success(JSONObject response, String url) {
        // The url argument is the request's identifier string; only the payment update request is
        // handled here.
        if (url.equals("UserUpdatePaymentInformationPutApi")) {
            try {
                handleUpdatePaymentInformationApi(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onApiV7Failure(JSONObject response, String url) {

    }

    /**
     * Acts only when "status" is "success". It stores "bic iban" when both keys are in data.user
     * and null otherwise, and stores paypal_email or null. It then closes the progress dialog and
     * shows the success message that matches the delete flag.
     */
    private void handleUpdatePaymentInformationApi(JSONObject response) throws JSONException {
        if (response.getString("status").equals("success")) {
            JSONObject user = response.getJSONObject("data").getJSONObject("user");
            //persist
            if (user.has("iban") && user.has("bic")) {
                datasource.updateUserRib(settings.getInt("id_user", 0), user.getString("bic") + " " + user.getString("iban"));

            } else {
                datasource.updateUserRib(settings.getInt("id_user", 0), null);
            }


            datasource.updateUserLoginPaypal(settings.getInt("id_user", 1),
                    user.has("paypal_email") ? user.getString("paypal_email") : null);

            //puis on affiche
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (delete) {
                showDialogDeleteSuccess();
            } else {
                showDialogSuccess();
            }
        }
    }
}
