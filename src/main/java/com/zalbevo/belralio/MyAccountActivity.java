/*
 * Shows the signed-in user's account details for editing and sends the changes to the server.
 * onCreate sends a signed-out user to the login screen, fills the civility and country spinners,
 * and loads the locally stored user into the form through completeView. The update button runs
 * checkRequiredFields, checks connectivity, and then calls doUpdateUserApi. That method gets fresh
 * tokens and issues the PUT request. The reply comes back through onApiV7Success or
 * onApiV7Failure, which save the returned user to the local database or show an error. A progress
 * dialog stays up from the request until one of these paths dismisses it.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.UserUpdateMePutApi;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the delegate for its own BelralioDialog instances and as the listener for
 * UserUpdateMePutApi replies.
 */
public class MyAccountActivity extends AppCompatActivity implements BelralioDialogDelegate, ApiV7ListenerInterface {

    String TAG = this.getClass().getSimpleName();
    Activity activity;
    EditText edit_text_last_name, edit_text_first_name, edit_text_address, edit_text_zipcode, edit_text_city, edit_text_address_bis, edit_text_phone;
    /**
     * Static so the static DatePickerFragment can read and write the birthdate field without
     * holding a reference to the activity.
     */
    static EditText edit_text_birthdate;
    DataSource datasource;
    ArrayList<Integer> interest_fields_check;
    Spinner spinner_civility, spinner_country;
    Utils utils;
    Button updateMyAccountButton;
    ArrayList<String> missFields;
    /**
     * The three dialog fields are kept so onClickNeutral can tell by reference which dialog was
     * tapped.
     */
    BelralioDialog dialogMissingFields;
    /**
     * Maps each interest index to whether the user picked it. It is built from the
     * "interest_string" preference.
     */
    HashMap<Integer, Boolean> my_interests;
    SwitchCompat toogle_partners, toogle_service;
    SharedPreferences settings;
    /**
     * Shared between doUpdateUserApi, which shows it, and the error and API callbacks, which
     * dismiss it.
     */
    ProgressDialog progessDialog;

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this activity's view. If a newer
        // instance has already replaced it, the newer field is left alone.
        if (edit_text_birthdate == findViewById(R.id.edittext_birthdate)) {
            edit_text_birthdate = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Session check
        utils = new Utils(this);

        // A user who is not logged in is sent to the login screen, and this activity is closed.
        if (!utils.currentUserIsLogged(this)) {
            Intent intent = new Intent(this, RegistrationLoginActivity.class);
            this.startActivity(intent);
            finish();
        }

        datasource = new DataSource(this);

        // The private "userData" preferences supply id_user and the saved interests used below.
        settings = getSharedPreferences("userData", MODE_PRIVATE);

        setContentView(R.layout.layout_my_account);
        activity = this;


        initialisationActionBar();
        // The views must be looked up before the spinners are filled and before completeView
        // writes into them.
        initialistionVariablesVue();


        // Spinner Civilté
        try {
            // Filling the spinners is wrapped so a failure is reported to Crashlytics and the rest
            // of the screen can still load.
            FillSpinner(spinner_civility, getResources().getStringArray(R.array.civility_list));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Spinner Country
        try {
            FillSpinner(spinner_country, getResources().getStringArray(R.array.country_list_V7));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Birthdate picker
        edit_text_birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is passed in, but the fragment itself works through the static
                // birthdate field and getActivity().
                DialogFragment dateFragment = new MyAccountActivity.DatePickerFragment(activity);
                dateFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        List<String> interestList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.interet_list)));

        my_interests = new HashMap<Integer, Boolean>();

        // Init User interests
        if (settings.contains("interest_string")) {
            // The stored value is a comma-separated list of interest indices. For example, "0,3"
            // gives {0:true, 3:true}, and every other index up to the size of the interest list is
            // then set to false. An empty string leaves the map empty.
            String user_interets = settings.getString("interest_string", "");
            if (user_interets.length() != 0) {
                String[] tab = user_interets.split(",");

                for (int i = 0; i < tab.length; i++) {
                    my_interests.put(Integer.parseInt(tab[i]), true);
                }

                for (int i = 0; i < interestList.size(); i++) {
                    if (!my_interests.containsKey(i)) {
                        my_interests.put(i, false);
                    }
                }
            }
        }

        // Runs after the spinners have adapters, because it selects spinner positions.
        completeView();

        toogle_partners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping a switch clears focus from the field being edited, for example an
                // EditText that still has the cursor.
                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }


            }
        });

        toogle_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }

            }
        });

        updateMyAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order of checks: required fields first, then connectivity. Only when both pass
                // is the request sent.
                ArrayList<String> missing_fields = checkRequiredFields();
                if (missing_fields.isEmpty()) {
                    if (Utils.haveInternetConnection()) {
                        doUpdateUserApi();
                    } else {
                        showDialogErrorConnection();
                    }
                } else {
                    showDialogMissingFields(changeMissingFieldArrayToString(missing_fields));
                }
            }
        });
    }

    private void doUpdateUserApi() {
        // Not cancellable, so the user cannot interact with the form while the token refresh and
        // PUT request are in progress.
        progessDialog = new ProgressDialog(this);
        progessDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progessDialog.setCancelable(false);
        progessDialog.show();

        AuthStateManager authStateManager = AuthStateManager.getInstance(activity);
        final AuthorizationService authorizationService = new AuthorizationService(activity);
        // performActionWithFreshTokens refreshes the access token if needed before running the
        // callback. The callback receives either tokens or an exception.
        authStateManager.getCurrentAuthState().performActionWithFreshTokens(authorizationService, new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException exception) {
                // The AuthorizationService is only needed for the refresh, so it is released as
                // soon as the callback runs.
                authorizationService.dispose();

                // An authorization error is logged and the update is not sent.
                if (exception != null) {
                    LogUtils.debug("APPAUTH2", "ex : " + exception.getMessage());
                    if (progessDialog.isShowing()) progessDialog.dismiss();
                    showDialogErrorInformation();
                    return;
                }

                // The current auth state is written back so that tokens refreshed just now are
                // persisted.
                AuthStateManager authStateManager1 = AuthStateManager.getInstance(activity);
                authStateManager1.writeAuthState(authStateManager1.getCurrentAuthState());

                UserUpdateMePutApi userUpdateMePutApi = new UserUpdateMePutApi(activity);
                try {
                    // Builds the JSON body from the form. The civility position is mapped to a
                    // gender, the dd-MM-yyyy birthdate is converted by Utils, and the device
                    // language is sent along.
                    userUpdateMePutApi.createRequestBody(Utils.getGenderByInt(spinner_civility.getSelectedItemPosition()),
                            edit_text_first_name.getText().toString(),
                            edit_text_last_name.getText().toString(),
                            Utils.getBirthdayDate(edit_text_birthdate.getText().toString()),
                            edit_text_address.getText().toString(),
                            edit_text_address_bis.getText().toString(),
                            edit_text_zipcode.getText().toString(),
                            edit_text_city.getText().toString(),
                            getCountryIsoAlpha2(),
                            Locale.getDefault().getLanguage(),
                            edit_text_phone.getText().toString(),
                            toogle_partners.isChecked(),
                            toogle_service.isChecked()
                    );

                    // The result arrives asynchronously in onApiV7Success or onApiV7Failure,
                    // tagged with UserUpdateMePutApi.TAG.
                    userUpdateMePutApi.call(activity, accessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * Methodes public
     */
    // Initialise l'action bar (titre, bouton retour)
    public void initialisationActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        // Inflated with a null parent because it becomes the action bar's custom view. Its size
        // comes from the LayoutParams built below.
        View mCustomView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_layout_text, null);
        TextView title_page = (TextView) mCustomView.findViewById(R.id.textview_title_page);
        title_page.setText(R.string.my_account);
        title_page.setTextSize(20);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        actionBar.setCustomView(mCustomView, layout);
        actionBar.setElevation(0); // On degage l'ombrage entre la toolbar et le contenu
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The custom centred title replaces the default title, and the back arrow uses the app's
        // own icon.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    public String getCountryIsoAlpha2() {
        // The country spinner list has one leading entry more than the ISO list, so position n
        // maps to ISO index n-1. For example, position 3 reads ISO entry 2. checkRequiredFields
        // rejects position 0 before this runs.
        int spinner_position = spinner_country.getSelectedItemPosition();
        String id_country = getResources().getStringArray(R.array.country_list_V7_iso)[spinner_position - 1];
        return id_country;
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout.
     */
    public void initialistionVariablesVue() {
        edit_text_last_name = (EditText) findViewById(R.id.edittext_lastname);
        edit_text_first_name = (EditText) findViewById(R.id.edittext_firstname);
        edit_text_address = (EditText) findViewById(R.id.edittext_address);
        edit_text_zipcode = (EditText) findViewById(R.id.edittext_zipcode);
        edit_text_city = (EditText) findViewById(R.id.edittext_city);
        edit_text_birthdate = (EditText) findViewById(R.id.edittext_birthdate);
        edit_text_address_bis = (EditText) findViewById(R.id.edittext_address_bis);
        edit_text_phone = (EditText) findViewById(R.id.edittext_phone);
        spinner_civility = (Spinner) findViewById(R.id.spinner_civility);
        spinner_country = (Spinner) findViewById(R.id.spinner_country);
        updateMyAccountButton = (Button) findViewById(R.id.update_my_account_button);
        toogle_service = (SwitchCompat) findViewById(R.id.toggle_button_belralio_service);
        toogle_partners = (SwitchCompat) findViewById(R.id.toggle_button_belralio_partners);
    }

    // Datepicker object
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        Activity myActivity;

        /**
         * Stores the activity passed in by the birthdate click handler. The no-arg constructor
         * below allows the system to re-create the fragment.
         */
        public DatePickerFragment(Activity activity) {
            this.myActivity = activity;
        }

        public DatePickerFragment() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // If the field already holds a date, the picker opens on it. Otherwise it opens on
            // today.
            if (!edit_text_birthdate.getText().toString().trim().equals("")) {

                String[] tab = parseBirthDate(edit_text_birthdate.getText().toString());

                try {
                    // Each part is parsed separately, so an unparseable part keeps today's value
                    // for that part only.
                    year = Integer.parseInt(tab[2]);
                } catch (Exception e) {
                }

                try {
                    // The field stores months counted from 1, while the picker counts from 0. For
                    // example, "12-04-1990" opens on month index 3.
                    month = (Integer.parseInt(tab[1])) - 1;
                } catch (Exception e) {
                }

                try {
                    day = Integer.parseInt(tab[0]);
                } catch (Exception e) {
                }
            }

            DatePickerDialog dateChoise = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int yearChoose, int monthOfYear,
                                      int dayOfMonth) {

                    String month, day;
                    month = String.valueOf(monthOfYear + 1);
                    day = String.valueOf(dayOfMonth);
                    // Day and month are zero-padded to two digits. For example, day 5 and
                    // monthOfYear 3 produce "05-04-1990", which matches the format parseBirthDate
                    // splits.
                    if (dayOfMonth < 10)
                        day = "0" + dayOfMonth;
                    if (monthOfYear + 1 < 10)
                        month = "0" + (monthOfYear + 1);

                    edit_text_birthdate.setText(day + "-" + month + "-" + yearChoose);
                }
            }, year, month, day);

            return dateChoise;
        }

        /**
         * Date selection is handled by the anonymous listener passed to the dialog, not by this
         * method.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }

    public static String[] parseBirthDate(String date) {
        // Splits on "-", so "12-04-1990" becomes ["12","04","1990"] in day, month, year order.
        String[] tab = date.split("-");
        return tab;
    }


    /**
     * Returns the labels of required fields that are empty, in form order. Position 0 of either
     * spinner counts as nothing chosen. Blank text counts as empty after trimming. Address line
     * two and phone are optional.
     */
    private ArrayList<String> checkRequiredFields() {
        missFields = new ArrayList<>();

        if (spinner_civility.getSelectedItemPosition() == 0) {
            missFields.add(getResources().getString(R.string.civility_required));
        }

        if (edit_text_last_name.getText().toString().trim().equals("")) {
            missFields.add(getResources().getString(R.string.text_user_lastname));
        }

        if (edit_text_first_name.getText().toString().trim().equals("")) {
            missFields.add(getResources().getString(R.string.text_user_firstname));
        }

        if (edit_text_address.getText().toString().trim().equals("")) {
            missFields.add(getResources().getString(R.string.street_required));
        }

        if (edit_text_zipcode.getText().toString().trim().equals("")) {
            missFields.add(getResources().getString(R.string.zipcode_required));
        }

        if (edit_text_city.getText().toString().trim().equals("")) {
            missFields.add(getResources().getString(R.string.city_required));
        }

        if (spinner_country.getSelectedItemPosition() == 0) {
            missFields.add(getResources().getString(R.string.country_required));
        }


        return missFields;
    }

    @Override
    public void onApiV7Success(JSONObject response, String tag_api) {
        // Replies for other API tags are ignored.
        if (tag_api.equals(UserUpdateMePutApi.TAG)) {
            try {
                if (response.getString("status").equals("success")) {
                    JSONObject data = response.getJSONObject("data");

                    JSONObject user = data.getJSONObject("user");

                    int id_user = settings.getInt("id_user", 1);

                    // Each field defaults to an empty string, or 0 for the country, when the
                    // reply's user object lacks it.
                    String gender = "", firstName = "", lastName = "", birthday = "", address = "", addressAdditional = "";
                    String city = "", phoneNumber = "", zipCode = "";
                    int idCountry = 0;

                    if (user.has("gender")) gender += user.getString("gender");
                    if (user.has("first_name")) firstName = user.getString("first_name");
                    if (user.has("last_name")) lastName = user.getString("last_name");
                    if (user.has("birthday")) birthday = user.getString("birthday");
                    if (user.has("address")) address = user.getString("address");
                    if (user.has("additional_address"))
                        addressAdditional = user.getString("additional_address");
                    if (user.has("zip_code")) zipCode = user.getString("zip_code");
                    if (user.has("city")) city = user.getString("city");
                    if (user.has("country"))
                        idCountry = Utils.getIdCountryByIsoAlpha2(user.getString("country"));
                    if (user.has("phone_number")) phoneNumber = user.getString("phone_number");

                    // Overwrites the local user row with the server's copy. The opt-in booleans
                    // are converted to ints, and updated_at is stored as a timestamp.
                    datasource.updateUser(id_user,
                            gender,
                            firstName,
                            lastName,
                            birthday,
                            address,
                            addressAdditional,
                            zipCode,
                            city,
                            idCountry,
                            phoneNumber,
                            "",
                            "0",
                            "",
                            utils.boolToInt(user.get("is_optin_belralio")),
                            utils.boolToInt(user.get("is_optin_partner")),
                            1,
                            Utils.getTimeStampFromWsDateV7Static(user.getString("updated_at")));

                    //update batch data tags
                    Utils.getBatchHelper(activity).saveUserTags(user);

                    Toast.makeText(activity, getResources().getString(R.string.modif_success), Toast.LENGTH_SHORT).show();
                    // On success the screen closes. The dismissal below still runs, because
                    // finish() does not return early.
                    finish();
                } else {
                    showDialogErrorInformation();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed only if parsing did not throw.
            if (progessDialog.isShowing()) progessDialog.dismiss();
        }
    }

    @Override
    public void onApiV7Failure(JSONObject response, String tag_api) {
        // Any failed call, whatever its tag, dismisses the progress dialog and shows the
        // invalid-information dialog.
        if (progessDialog.isShowing()) progessDialog.dismiss();

        showDialogErrorInformation();
    }

    private void completeView() {
        // Complete the fields
        User user = datasource.getUserInformationsByIdUser(settings.getInt("id_user", 0));

        if (user == null) return;

        // "male" selects position 1 and "female" selects position 2. Any other value leaves the
        // placeholder at position 0, which checkRequiredFields then reports as missing.
        if (user.getCivility().equals("female"))
            spinner_civility.setSelection(2); // Madame position
        else if (user.getCivility().equals("male"))
            spinner_civility.setSelection(1); // Monsieur position

        if (user.getLastName() != null && !user.getLastName().equals("")) {
            edit_text_last_name.setText(user.getLastName().toString());
        }

        if (user.getFirstName() != null && !user.getFirstName().equals("")) {
            edit_text_first_name.setText(user.getFirstName().toString());
        }

        if (user.getBirthdate() != null && !user.getBirthdate().equals("")) {
            // On realise un substring pour associe la date sous format yyyy-mm-dd
            // en mysql à un format dd-mm-yyyy plus adapté à un champ de formulaire
            String birthdate = user.getBirthdate().toString().substring(8, 10) + "-" + user.getBirthdate().toString().substring(5, 7) + "-" + user.getBirthdate().toString().substring(0, 4);
            edit_text_birthdate.setText(birthdate);
        }

        if (user.getAddress() != null && !user.getAddress().equals("")) {
            edit_text_address.setText(user.getAddress().toString());
        }

        if (user.getAddressAdditional() != null && !user.getAddressAdditional().equals("")) {
            edit_text_address_bis.setText(user.getAddressAdditional().toString());
        }

        if (user.getZipcode() != null && !user.getZipcode().equals("")) {
            edit_text_zipcode.setText(user.getZipcode().toString());
        }

        if (user.getCity() != null && !user.getCity().equals("")) {
            edit_text_city.setText(user.getCity().toString());
        }

        if (user.getCountry() != null && !user.getCountry().equals("")) {
            // The stored country is a numeric id. Utils maps it to the matching spinner position.
            spinner_country.setSelection(Utils.getSpinnerPositionByIdCountry(Integer.parseInt(user.getCountry())));
        }

        // A phone value of "0" is treated as no phone, and the field is left empty.
        if (!user.getPhoneNumber().equals("0")) {
            edit_text_phone.setText(user.getPhoneNumber());
        }

        if (user.getOptBelralio() == 1) {
            // toggle() flips whatever state the layout gave the switch. It is run once per switch,
            // here during onCreate.
            toogle_service.toggle();
        }

        if (user.getOptPartners() == 1) {
            toogle_partners.toggle();
        }

    }


    /**
     * Returns true only when the "filled" preference exists and equals 1.
     */
    private boolean checkIfProfileIsComplete() {
        // Si les informations personnelles sont remplies

        if (settings.contains("filled") && settings.getInt("filled", 0) == 1) {
            return true;
        }

        return false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Re-enables the up arrow after the menu is inflated.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    // Bouton retour de l'action bar
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up navigation closes the screen. Since this is the only case, no break is needed
            // before the super call.
            case (android.R.id.home):
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void FillSpinner(Spinner _spinner, String[] _value) {
        // Uses the platform's simple spinner layouts for both the closed view and the dropdown.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, _value);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinner.setAdapter(dataAdapter);
    }

    private void showDialogMissingFields(String value) {
        dialogMissingFields = new BelralioDialog(
                getString(R.string.required_informations), value, getString(R.string.ok), this);

        // All three dialogs are shown with the same fragment tag. They are told apart through
        // their fields, not their tags.
        dialogMissingFields.show(getSupportFragmentManager(), "NoConnection");
    }

    BelralioDialog dialogErrorConnection;

    private void showDialogErrorConnection() {
        dialogErrorConnection = new BelralioDialog(
                getString(R.string.notification), getString(R.string.no_connection), getString(R.string.ok), this);

        dialogErrorConnection.show(getSupportFragmentManager(), "NoConnection");
    }

    BelralioDialog dialogErrorInformation;

    private void showDialogErrorInformation() {
        dialogErrorInformation = new BelralioDialog(
                getString(R.string.notification), getString(R.string.informations_no_valid), getString(R.string.ok), this);

        dialogErrorInformation.show(getSupportFragmentManager(), "NoConnection");
    }

    public String changeMissingFieldArrayToString(ArrayList<String> value) {
        // Builds a header followed by one line per missing field. For example, two entries A and B
        // give "header \n A \n B".
        String retStr = getResources().getString(R.string.missing_fields);

        for (String elem : value) {
            retStr += " \n " + elem;
        }
        return retStr;
    }

    @Override
    public void onClickPositive(BelralioDialog belralioDialog) {

    }

    /**
     * Interface listener du dialog de belralio
     *
     * @param belralioDialog
     */
    @Override
    public void onClickNeutral(BelralioDialog belralioDialog) {
        // Matches by reference, so only the dialog instance that was shown last for each kind is
        // dismissed.
        if (belralioDialog == dialogMissingFields) {
            dialogMissingFields.dismiss();
        } else if (belralioDialog == dialogErrorInformation) {
            dialogErrorInformation.dismiss();
        } else if (belralioDialog == dialogErrorConnection) {
            dialogErrorConnection.dismiss();
        }
    }

    @Override
    public void onClickNegative(BelralioDialog belralioDialog) {

    }


}
