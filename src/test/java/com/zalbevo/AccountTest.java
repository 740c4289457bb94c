package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belralio.novactive.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.fragment.LoginFragment;
import com.zalbevo.fragment.RegistrationFragment;
import com.zalbevo.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

/** The account jobs of the login screen: sign-up, the three ways to log in, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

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
    public void emailSignUpCreatesAccountAndOpensLoginTab() throws Exception {
        RegistrationLoginActivity screen = AppRun.launch(new Intent(app, RegistrationLoginActivity.class));
        View form = page(screen, RegistrationFragment.class);
        fillSignUp(form, "paul@example.org", "secret1", "secret1");
        form.findViewById(R.id.toggle_button_belralio_partners).performClick();
        form.findViewById(R.id.toggle_button_belralio_cgu).performClick();
        form.findViewById(R.id.update_my_account_button).performClick();

        ViewPager pager = screen.findViewById(R.id.myViewPager);
        AppRun.until(() -> pager.getCurrentItem() == 1);
        String id = userByEmail("paul@example.org");
        assertEquals("secret1", BackendStandIn.passwords.get(id));
        assertFalse(BackendStandIn.users.get(id).get("is_optin_belralio").getAsBoolean());
        assertTrue(BackendStandIn.users.get(id).get("is_optin_partner").getAsBoolean());
        assertEquals("", ((EditText) form.findViewById(R.id.edittext_Search)).getText().toString());
        assertEquals(app.getString(R.string.email_confirmation), dialogMessage());
        assertFalse(userData().contains("id_user"));
    }

    @Test
    public void signUpTakesAnAddressWhoseDomainEndsInMoreThanFourLetters() throws Exception {
        RegistrationLoginActivity screen = AppRun.launch(new Intent(app, RegistrationLoginActivity.class));
        View form = page(screen, RegistrationFragment.class);
        fillSignUp(form, "paul@example.travel", "secret1", "secret1");
        form.findViewById(R.id.toggle_button_belralio_cgu).performClick();
        form.findViewById(R.id.update_my_account_button).performClick();

        AppRun.until(() -> userByEmail("paul@example.travel") != null);
    }

    @Test
    public void signUpRefusedOnPasswordMismatchMissingTermsOrTakenEmail() throws Exception {
        AppRun.newUser("taken@example.org", "other", false, false);
        ActivityController<RegistrationLoginActivity> turned = Robolectric.buildActivity(RegistrationLoginActivity.class).setup();
        AppRun.idle();
        View form = page(turned.get(), RegistrationFragment.class);
        View send = form.findViewById(R.id.update_my_account_button);

        fillSignUp(form, "new@example.org", "secret1", "secret2");
        send.performClick();
        AppRun.idle();
        assertEquals(app.getString(R.string.password_must_identical), dialogMessage());

        fillSignUp(form, "new@example.org", "secret1", "secret1");
        send.performClick();
        AppRun.idle();
        assertEquals(app.getString(R.string.must_accept_cgu), dialogMessage());
        assertEquals(1, BackendStandIn.users.size());

        // The phone is turned while the message shows: the screen comes back without it.
        turned.recreate();
        AppRun.idle();
        form = page(turned.get(), RegistrationFragment.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        fillSignUp(form, "taken@example.org", "secret1", "secret1");
        form.findViewById(R.id.toggle_button_belralio_cgu).performClick();
        form.findViewById(R.id.update_my_account_button).performClick();
        AppRun.until(() -> "This e-mail is already used.".equals(dialogMessage()));
        assertEquals(1, BackendStandIn.users.size());
    }

    @Test
    public void browserLoginImportsProfileAndKeepsConsentThroughOptinDialog() throws Exception {
        // A returning user who gave consent to the service's news only.
        String id = AppRun.newUser("marie@example.org", "secret1", true, false);

        RegistrationLoginActivity screen = AppRun.browserLogIn("marie@example.org", "secret1");

        SharedPreferences prefs = userData();
        assertEquals(id, prefs.getString("id_user_api", null));
        User user = new DataSource(screen).getUserInformationsByIdUser(prefs.getInt("id_user", 0));
        assertEquals("marie@example.org", user.getEmail());
        assertEquals(1, user.getOptBelralio());
        assertEquals(0, user.getOptPartners());
        // The v6 calls send the token the login got.
        assertEquals(id, BackendStandIn.accessTokens.get(prefs.getString("access_token", null)));

        // The opt-in dialog shows the consent the user gave; OK sends it back unchanged.
        AlertDialog optins = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((CompoundButton) optins.findViewById(R.id.toggle_button_belralio_service)).isChecked());
        assertFalse(((CompoundButton) optins.findViewById(R.id.toggle_button_belralio_partners)).isChecked());
        optins.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(HomePageActivity.class.getName(), AppRun.nextStarted(screen).getComponent().getClassName());
        JsonObject account = BackendStandIn.users.get(id);
        assertTrue(account.get("is_optin_belralio").getAsBoolean());
        assertFalse(account.get("is_optin_partner").getAsBoolean());
        assertEquals(1, prefs.getInt("filled", 0));
    }

    @Test
    public void facebookSignInExchangesTokenAndImportsProfile() throws Exception {
        RegistrationLoginActivity screen = AppRun.launch(new Intent(app, RegistrationLoginActivity.class).putExtra("login", true));
        page(screen, LoginFragment.class).findViewById(R.id.facebook_auth_btn).performClick();

        // The SDK's login activity hands back the token of the Facebook account.
        Intent started = shadowOf(screen).getNextStartedActivity();
        LoginClient.Request request = started.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)
                .getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("facebook-token-1", request.getApplicationId(), "1001", request.getPermissions(),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));

        AppRun.until(() -> userData().contains("id_user"));
        assertEquals(BackendStandIn.socialAccounts.get("facebook:facebook-token-1"), userData().getString("id_user_api", null));

        // A new account has given no consent: the opt-in dialog asks; cancel goes home.
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(HomePageActivity.class.getName(), AppRun.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void googleSignUpExchangesIdTokenImportsProfileAndSendsConsent() throws Exception {
        RegistrationLoginActivity screen = AppRun.launch(new Intent(app, RegistrationLoginActivity.class));
        View form = page(screen, RegistrationFragment.class);
        form.findViewById(R.id.toggle_button_belralio_cgu).performClick();
        form.findViewById(R.id.googleSignInButton).performClick();

        // The sign-in activity hands back the chosen Google account with its ID token.
        Intent started = shadowOf(screen).getNextStartedActivity();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", "google-id-token-1", "jeanne@example.org", "Jeanne D",
                "Jeanne", "D", null, 4102444800L, "g-1", new HashSet<>());
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        AppRun.until(() -> userData().contains("id_user"));
        String id = BackendStandIn.socialAccounts.get("google:google-id-token-1");
        assertEquals(id, userData().getString("id_user_api", null));

        AppRun.idle();
        AlertDialog optins = (AlertDialog) ShadowDialog.getLatestDialog();
        optins.findViewById(R.id.toggle_button_belralio_service).performClick();
        optins.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(HomePageActivity.class.getName(), AppRun.nextStarted(screen).getComponent().getClassName());
        assertTrue(BackendStandIn.users.get(id).get("is_optin_belralio").getAsBoolean());
        assertEquals(1, new DataSource(screen).getUserInformationsByIdUser(userData().getInt("id_user", 0)).getOptBelralio());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPasswordResetsItAndTellsTheUser() throws Exception {
        String id = AppRun.newUser("luc@example.org", "old-one", true, true);
        RegistrationLoginActivity screen = AppRun.launch(new Intent(app, RegistrationLoginActivity.class).putExtra("login", true));
        page(screen, LoginFragment.class).findViewById(R.id.textview_password_forget).performClick();
        AppRun.idle();

        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.editText_lost_password)).setText("luc@example.org");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.until(() -> !"old-one".equals(BackendStandIn.passwords.get(id)));
        AppRun.until(() -> (app.getString(R.string.new_password) + "\nluc@example.org").equals(dialogMessage()));
    }

    @Test
    public void forgotPasswordForUnknownEmailShowsError() throws Exception {
        RegistrationLoginActivity screen = AppRun.launch(new Intent(app, RegistrationLoginActivity.class).putExtra("login", true));
        page(screen, LoginFragment.class).findViewById(R.id.textview_password_forget).performClick();
        AppRun.idle();

        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.editText_lost_password)).setText("nobody@example.org");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.until(() -> app.getString(R.string.informations_no_valid).equals(dialogMessage()));
    }

    /** The view of the login screen's page that the given fragment shows. */
    static View page(RegistrationLoginActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return fragment.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void fillSignUp(View form, String email, String password, String confirmation) {
        ((EditText) form.findViewById(R.id.edittext_email)).setText(email);
        ((EditText) form.findViewById(R.id.edittext_Search)).setText(password);
        ((EditText) form.findViewById(R.id.edittext_password_confirmation)).setText(confirmation);
    }

    /** The message of the dialog shown last, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static String userByEmail(String email) {
        for (JsonObject user : BackendStandIn.users.values())
            if (email.equals(user.get("email").getAsString())) return user.get("id").getAsString();
        return null;
    }

    private SharedPreferences userData() {
        return app.getSharedPreferences("userData", Context.MODE_PRIVATE);
    }
}
