package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.belralio.novactive.R;
import com.google.gson.JsonObject;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.belralio.MyAccountActivity;
import com.zalbevo.belralio.MyBankCoordinatesActivity;
import com.zalbevo.belralio.ProfileListActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs of the "my account" screens: edit profile, payout details, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        AppRun.backend();
    }

    @After
    public void forget() {
        AppRun.forget();
    }

    @Test
    public void editProfileSavesToServerAndComesBackOnScreen() throws Exception {
        AppRun.logIn("lea@example.org", "secret1");
        String id = userData().getString("id_user_api", null);
        MyAccountActivity account = AppRun.launch(openRow(0));
        ((Spinner) account.findViewById(R.id.spinner_civility)).setSelection(2);
        text(account, R.id.edittext_lastname, "Martin");
        text(account, R.id.edittext_firstname, "Léa");
        text(account, R.id.edittext_address, "3 rue des Lilas");
        text(account, R.id.edittext_address_bis, "Bât. B");
        text(account, R.id.edittext_zipcode, "1000");
        text(account, R.id.edittext_city, "Bruxelles");
        ((Spinner) account.findViewById(R.id.spinner_country)).setSelection(2); // Belgium
        text(account, R.id.edittext_phone, "0470000000");
        account.findViewById(R.id.toggle_button_belralio_partners).performClick(); // off
        // A gateway answers the first try with its own page: the screen says so and stays.
        AppRun.gatewayPageOnce("PUT /v7/users/me");
        account.findViewById(R.id.update_my_account_button).performClick();
        AppRun.until(() -> app.getString(R.string.informations_no_valid).equals(AccountTest.dialogMessage()));
        assertFalse(account.isFinishing());
        account.findViewById(R.id.update_my_account_button).performClick();

        AppRun.until(account::isFinishing);
        JsonObject user = BackendStandIn.users.get(id);
        assertEquals("female", user.get("gender").getAsString());
        assertEquals("Léa", user.get("first_name").getAsString());
        assertEquals("Bât. B", user.get("additional_address").getAsString());
        assertEquals("BE", user.get("country").getAsString());
        assertTrue(user.get("is_optin_belralio").getAsBoolean());
        assertFalse(user.get("is_optin_partner").getAsBoolean());

        // Opened again, the screen shows what was saved.
        MyAccountActivity again = AppRun.launch(new Intent(app, MyAccountActivity.class));
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner_civility)).getSelectedItemPosition());
        assertEquals("Bât. B", ((EditText) again.findViewById(R.id.edittext_address_bis)).getText().toString());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner_country)).getSelectedItemPosition());
        assertFalse(((CompoundButton) again.findViewById(R.id.toggle_button_belralio_partners)).isChecked());
    }

    @Test
    public void editProfileListsMissingRequiredFieldsAndSendsNothing() throws Exception {
        AppRun.logIn("lea@example.org", "secret1");
        String id = userData().getString("id_user_api", null);
        MyAccountActivity account = AppRun.launch(new Intent(app, MyAccountActivity.class));
        text(account, R.id.edittext_lastname, "Martin");
        account.findViewById(R.id.update_my_account_button).performClick();
        AppRun.idle();

        String message = AccountTest.dialogMessage();
        assertTrue(message.contains(app.getString(R.string.civility_required)));
        assertTrue(message.contains(app.getString(R.string.city_required)));
        assertFalse(message.contains(app.getString(R.string.text_user_lastname)));
        assertFalse(BackendStandIn.users.get(id).has("last_name"));
        assertFalse(account.isFinishing());
    }

    @Test
    public void payoutDetailsSavedToServerAndLocalAccount() throws Exception {
        AppRun.logIn("lea@example.org", "secret1");
        String id = userData().getString("id_user_api", null);
        MyBankCoordinatesActivity bank = AppRun.launch(openRow(1));
        text(bank, R.id.edittext_bank_code, "fr76 3000 6000 0112 3456 7890 189");
        text(bank, R.id.edittext_bank_code_rib, "AGRIFRPP");
        text(bank, R.id.edittext_paypal_email, " lea@example.org ");
        bank.findViewById(R.id.button_validate).performClick();

        AppRun.until(() -> app.getString(R.string.sucess_save_bank_coordinate).equals(AccountTest.dialogMessage()));
        JsonObject user = BackendStandIn.users.get(id);
        assertEquals("FR7630006000011234567890189", user.get("iban").getAsString());
        assertEquals("AGRIFRPP", user.get("bic").getAsString());
        assertEquals("lea@example.org", user.get("paypal_email").getAsString());
        User local = new DataSource(bank).getUserInformationsByIdUser(userData().getInt("id_user", 0));
        assertEquals("AGRIFRPP FR7630006000011234567890189", local.getRib());
        assertEquals("lea@example.org", local.getLoginPaypal());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRun.idle();
        assertTrue(bank.isFinishing());
        MyBankCoordinatesActivity again = AppRun.launch(new Intent(app, MyBankCoordinatesActivity.class));
        assertEquals("FR7630006000011234567890189", ((EditText) again.findViewById(R.id.edittext_bank_code)).getText().toString());
    }

    @Test
    public void payoutDetailsRefusedWhenInvalidAndDeletedOnRequest() throws Exception {
        AppRun.logIn("lea@example.org", "secret1");
        String id = userData().getString("id_user_api", null);
        BackendStandIn.users.get(id).addProperty("paypal_email", "old@example.org");
        MyBankCoordinatesActivity bank = AppRun.launch(new Intent(app, MyBankCoordinatesActivity.class));

        // Wrong check digits.
        text(bank, R.id.edittext_bank_code, "FR7730006000011234567890189");
        text(bank, R.id.edittext_bank_code_rib, "AGRIFRPP");
        bank.findViewById(R.id.button_validate).performClick();
        AppRun.idle();
        assertEquals(app.getString(R.string.error_rib), AccountTest.dialogMessage());
        // A BIC of neither 8 nor 11 characters.
        text(bank, R.id.edittext_bank_code, "FR7630006000011234567890189");
        text(bank, R.id.edittext_bank_code_rib, "AGRIFRP");
        bank.findViewById(R.id.button_validate).performClick();
        AppRun.idle();
        assertEquals(app.getString(R.string.error_rib), AccountTest.dialogMessage());
        // Wrong check digits again, beside a valid PayPal address.
        text(bank, R.id.edittext_bank_code, "FR7730006000011234567890189");
        text(bank, R.id.edittext_bank_code_rib, "AGRIFRPP");
        text(bank, R.id.edittext_paypal_email, "lea@example.org");
        bank.findViewById(R.id.button_validate).performClick();
        AppRun.until(AppRun::quiet);
        assertEquals(app.getString(R.string.error_rib), AccountTest.dialogMessage());
        assertFalse(BackendStandIn.users.get(id).has("iban"));

        bank.findViewById(R.id.button_delete_data).performClick();
        AppRun.until(() -> app.getString(R.string.success_delete_bank_coordination).equals(AccountTest.dialogMessage()));
        assertFalse(BackendStandIn.users.get(id).has("paypal_email"));
        assertNull(new DataSource(bank).getUserInformationsByIdUser(userData().getInt("id_user", 0)).getLoginPaypal());
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        AppRun.logIn("lea@example.org", "secret1");
        assertTrue(app.getSharedPreferences("auth", Context.MODE_PRIVATE).contains("stateJson"));
        ProfileListActivity profile = AppRun.launch(new Intent(app, ProfileListActivity.class));
        shadowOf(profile).clickMenuItem(R.id.action_disconnect);
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();

        assertFalse(userData().contains("id_user"));
        assertFalse(userData().contains("access_token"));
        assertFalse(app.getSharedPreferences("auth", Context.MODE_PRIVATE).contains("stateJson"));
        // The account screens now send to the login screen.
        MyAccountActivity account = AppRun.launch(new Intent(app, MyAccountActivity.class));
        assertEquals(RegistrationLoginActivity.class.getName(), AppRun.nextStarted(account).getComponent().getClassName());
    }

    /** Opens the profile list as the menu does, taps its row, and returns the intent the row sends. */
    private Intent openRow(int row) throws Exception {
        ProfileListActivity profile = AppRun.launch(new Intent(app, ProfileListActivity.class));
        ListView list = profile.findViewById(R.id.listview_profile_list);
        list.getChildAt(row).performClick();
        return AppRun.nextStarted(profile);
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private SharedPreferences userData() {
        return app.getSharedPreferences("userData", Context.MODE_PRIVATE);
    }
}
