/*
 * Runs a sign-up screen with three routes: email and password, Facebook, and Google. The email
 * route checks the fields and the terms switch, then posts the account through UserCreatePostApi.
 * On success it clears the fields, moves the pager to index 1 and shows a confirmation dialog. The
 * social routes trade the provider token for OAuth tokens with an AppAuth token request and store
 * the resulting AuthState. They then fetch the user through UserGetMeGetApi, copy it into the
 * local database and the userData preferences, and show an opt-in dialog whose OK sends
 * UserUpdateOptinsPutApi before the home page opens. API results return through onApiV7Success and
 * onApiV7Failure, keyed by tag, and all routes rely on the activity, fm, settings and
 * progressDialog fields being set by onAttach and onCreateView first.
 */
package com.zalbevo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.CguActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.PrivacyPolicyActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.DeviceUpsertPutApi;
import com.zalbevo.belralio.apiv7.service.UserCreatePostApi;
import com.zalbevo.belralio.apiv7.service.UserGetMeGetApi;
import com.zalbevo.belralio.apiv7.service.UserUpdateOptinsPutApi;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.belralio.novactive.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration page of a ViewPager in RegistrationLoginActivity. It signs users up by email and
 * password through UserCreatePostApi, or signs them in with Facebook or Google by trading the
 * provider token for the service's OAuth tokens through AppAuth. API results come back through
 * ApiV7ListenerInterface and dialog clicks through BelralioDialogDelegate.
 */
public class RegistrationFragment extends Fragment implements BelralioDialogDelegate, ApiV7ListenerInterface {
    /**
     * Bound to update_my_account_button in bindViews; its click listener in onCreateView is the
     * only entry to the email sign-up route.
     */
    Button validateLogin;
    Button googleSignInButton;
    /**
     * Their text is read on every click of validateLogin, not cached, so the checks always see the
     * current input.
     */
    EditText edittext_email, edittext_password;
    EditText edittext_password_confirmation;
    View view;

    String TAG;
    protected boolean emailValide;
    SharedPreferences settings;
    /**
     * For the email route password and email are assigned just before registrationEvent, which
     * sends them. handleGetMeAfterLogin later passes password to datasource.createUser whatever
     * route led there.
     */
    String password;
    String passwordConfirmation;
    String email;
    /**
     * Created anew in each onCreateView. onActivityResult forwards every result to it, which is
     * how the Facebook button's LoginResult reaches the callback registered below.
     */
    CallbackManager callbackManager;

    /**
     * One shared field: each route replaces it with a new non-cancelable dialog, and the callbacks
     * dismiss whichever instance it holds at that time. The UserCreatePostApi branches in
     * onApiV7Success and onApiV7Failure read it without a null check, so they rely on
     * registrationEvent having set it.
     */
    ProgressDialog progressDialog;
    DataSource datasource;
    Utils utils;
    /**
     * Ties startActivityForResult in signInWithGoogle to the matching branch in onActivityResult.
     * Any other request code only logs there after the Facebook forwarding.
     */
    private static final int RC_SIGN_IN = 4;
    private GoogleSignInClient googleSignInClient;
    /**
     * Set to true only when the Google token exchange returns a token response.
     * handleGetMeAfterLogin reads it and isFacebookRegister to choose between the opt-in dialog
     * and going straight home. Nothing in this class sets them back to false.
     */
    private boolean isGoogleRegister = false;
    private boolean isFacebookRegister = false;
    LinearLayout createCardTextContainer;
    TextView registrationTitle;
    /**
     * Built at the end of onCreateView from the authorize and token URIs. Both token exchanges and
     * the synthetic authorization requests use it, and they are reached only from listeners set up
     * in that same method.
     */
    AuthorizationServiceConfiguration serviceConfig;

    /**
     * The service and partners switches feed the opt-in flags of the UserCreatePostApi body. The
     * terms switch gates all three routes through checkIfCguIsUnchecked.
     */
    SwitchCompat toggleButtonBelralioService;
    SwitchCompat toggleButtonBelralioPartners;
    SwitchCompat toggleButtonBelralioCgu;

    TextView textViewBelralioCgu;
    TextView textViewBelralioPrivacyPolicy;

    /**
     * Kept as fields so the BelralioDialogDelegate callbacks can tell which dialog was clicked by
     * comparing references. Each check method builds a new instance every time, so only the latest
     * one matches.
     */
    BelralioDialog dialogEmailEmpty;
    BelralioDialog dialogEmailUnavailable;
    BelralioDialog dialogPasswordIdentical;
    BelralioDialog dialogNoConnection;
    BelralioDialog dialogPasswordEmpty;
    BelralioDialog dialogErrorRegistration;
    BelralioDialog dialogNotification;
    BelralioDialog dialogCGU;
    /**
     * Holds this so the anonymous AuthStateAction classes, where this means the action, can still
     * pass the fragment as the API listener.
     */
    Fragment registrationFragment;
    /**
     * Used as the manager for every BelralioDialog shown here, so a dialog shown before onAttach
     * has run on the no-argument path would have no manager.
     */
    FragmentManager fm;
    Activity activity;
    Intent intent;
    /**
     * Set from the container cast in onCreateView. onApiV7Success uses it to switch pages after an
     * email sign-up.
     */
    ViewPager viewGroup;
    /**
     * Inflated once per view with no parent and reused each time buildOptinDialog runs, which is
     * why that method detaches it from any previous parent first.
     */
    View viewDialogOptin;

    /**
     * With this constructor fm and activity stay null until onAttach fills them in.
     */
    public RegistrationFragment() {
        this.registrationFragment = this;
    }

    /**
     * This constructor sets fm, onAttach falls back to the parent manager when it is unset, and
     * every BelralioDialog in this class is shown through fm.
     */
    public RegistrationFragment(FragmentManager fm, Activity activity, Intent intent) {
        this.fm = fm;
        this.activity = activity;
        this.intent = intent;
        this.registrationFragment = this;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Context context) {
        super.onAttach(context);
        // Overwrites any activity passed to the constructor with the attaching context. The cast
        // requires that context to be an Activity.
        activity = (Activity) context;
        if (fm == null) {
            fm = getParentFragmentManager();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A new manager per view, so the callback registered below is always tied to the manager
        // onActivityResult currently forwards to.
        callbackManager = CallbackManager.Factory.create();
        view = inflater.inflate(R.layout.fragment_registration, container, false);
        // The container must be a ViewPager or this cast throws ClassCastException.
        viewGroup = (ViewPager) container;
        utils = new Utils(view.getContext());
        TAG = getClass().getSimpleName();
        datasource = new DataSource(view.getContext());

        // These preferences hold id_user, id_user_api, filled, optin_belralio and optin_partner,
        // which are read and written below.
        settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);
        // Must run before any view field is read below, because bindViews fills them all from the
        // view just inflated.
        bindViews();

        email = edittext_email.getText().toString();
        password = edittext_email.getText().toString();
        passwordConfirmation = edittext_email.getText().toString();

        // Only referenced inside this method. The callback registered on it is the only Facebook
        // entry point.
        LoginButton loginButton = (LoginButton) view.findViewById(R.id.authButton);

        //View optin layout
        LayoutInflater inflaterOptin = LayoutInflater.from(getActivity());
        // Inflated with a null root so buildOptinDialog can attach it to an AlertDialog later.
        viewDialogOptin = inflaterOptin.inflate(R.layout.dialog_view_optin, null);

        // In the create_card case both social buttons and the title are hidden and the create-card
        // text is shown instead. No Facebook callback is registered and googleSignInClient stays
        // null, which holds only because its button is gone.
        if( ((RegistrationLoginActivity)activity).getComeFromWhere().equals("create_card") ) {
            loginButton.setVisibility(View.GONE);
            googleSignInButton.setVisibility(View.GONE);
            registrationTitle.setVisibility(View.GONE);
            createCardTextContainer.setVisibility(View.VISIBLE);
        } else {
            loginButton.setTypeface(Utils.getMontserratTypeface("Regular"));
            // Ties the Facebook login to this fragment so its result comes back to this fragment's
            // onActivityResult, where callbackManager receives it.
            loginButton.setFragment(this);
            // Email and public profile are requested so the provider token carries what the
            // service needs to find or create the account.
            loginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
            // Callback registration
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The terms switch is checked only after Facebook has already logged in. If it
                    // is off, the dialog from checkIfCguIsUnchecked appears and the Facebook
                    // session is ended so no half-finished login remains.
                    if(checkIfCguIsUnchecked(toggleButtonBelralioCgu)) {
                        doFacebookLoginApi(loginResult.getAccessToken().getToken());
                    } else {
                        LoginManager.getInstance().logOut();
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel and error both log out of Facebook, so the next tap starts a fresh
                    // login.
                    LoginManager.getInstance().logOut();
                }

                @Override
                public void onError(FacebookException exception) {
                    LoginManager.getInstance().logOut();
                    LogUtils.debug("FACEBOOK_SIGN_IN", "facebookException : " + exception.getMessage());
                }
            });

            // Google
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            // The ID token requested in the options above is what doGoogleLoginApi sends as
            // id_token. Without requestIdToken the account's getIdToken would return null.
            googleSignInClient = GoogleSignIn.getClient(activity, gso);
            googleSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike Facebook, Google checks the terms switch before launching sign-in, so
                    // no provider session starts when it is off.
                    if(checkIfCguIsUnchecked(toggleButtonBelralioCgu)) {
                        signInWithGoogle();
                    }

                }
            });
        }

        textViewBelralioCgu.setOnClickListener(view -> startActivity(new Intent(activity, CguActivity.class)));

        textViewBelralioPrivacyPolicy.setOnClickListener(view -> startActivity(new Intent(activity, PrivacyPolicyActivity.class)));
        //On click on button "Enregistrement"
        validateLogin.setOnClickListener(view -> {
            //If email and password available
            if (checkIfLoginAndPasswordAvailable(edittext_email.getText().toString(), edittext_password.getText().toString(), edittext_password_confirmation.getText().toString())) {
                //If CGU is checked
                if (checkIfCguIsUnchecked(toggleButtonBelralioCgu)) {
                        //Get email and password
                    email = edittext_email.getText().toString();
                    // The values are copied only after both checks pass, so registrationEvent and
                    // handleGetMeAfterLogin see exactly the submitted input.
                    password = edittext_password.getText().toString();
                    passwordConfirmation = edittext_password_confirmation.getText().toString();

                    //Start registration
                    registrationEvent();
                }
            }
        });


        // AppAuth
        serviceConfig = new AuthorizationServiceConfiguration(
                Uri.parse(com.zalbevo.belralio.apiv7.config.ConstantsApiV7.API_V7_AUTHORIZE_URI),
                Uri.parse(com.zalbevo.belralio.apiv7.config.ConstantsApiV7.API_V7_TOKEN_URI));
        return view;
    }

    /**
     * Shows a non-cancelable progress dialog that stays up until the null-token branch below or a
     * get-me callback dismisses it.
     */
    private void doFacebookLoginApi( String facebookToken ) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A custom grant type, facebook with scope super_user, carries the provider access token
        // in the extra token parameter, so the service issues its own tokens without a browser
        // step.
        TokenRequest.Builder tokenRequestBuilder = new TokenRequest.Builder(serviceConfig, "YOUR_OAUTH_CLIENT_ID");
        tokenRequestBuilder.setGrantType("facebook");
        tokenRequestBuilder.setScope("super_user");

        Map<String, String> params = new HashMap<>();
        params.put("token", facebookToken);

        tokenRequestBuilder.setAdditionalParameters(params);

        TokenRequest tokenRequest = tokenRequestBuilder.build();
        AuthorizationService authorizationService = new AuthorizationService(activity);
        authorizationService.performTokenRequest(tokenRequest, (tokenResponse, ex) -> {
            // The service is disposed as soon as the callback runs because it is used for this one
            // request.
            authorizationService.dispose();
            // No browser authorization takes place. This request and the empty response built from
            // it exist only because the AuthState constructor takes an authorization response
            // alongside the token response.
            AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                    serviceConfig, // the authorization service configuration
                    "YOUR_OAUTH_CLIENT_ID", // the client ID, typically pre-registered and static
                    ResponseTypeValues.CODE, // the response_type value: we want a code
                    Uri.parse("belralio://oauth/callback")); // the redirect URI to which the auth response is sent
            authRequestBuilder.setScope("super_user");

            AuthorizationRequest authRequest = authRequestBuilder.build();
            AuthorizationResponse authorizationResponse = new AuthorizationResponse.Builder(authRequest).build();
            AuthState authState = new AuthState(authorizationResponse, tokenResponse, null);
            // replace runs before the null check, so the stored current state is swapped on both
            // branches. doUserMeApi then reads it through getCurrentAuthState.
            AuthStateManager.getInstance(activity).replace(authState);

            // A null token response means the exchange failed and ex carries the reason. Only the
            // success branch sets the flag that later brings up the opt-in dialog.
            if (tokenResponse != null) {
                isFacebookRegister = true;
                doUserMeApi();
            } else {
                progressDialog.dismiss();
                // An empty detail shows the generic error title with no body text.
                showDialogErrorRegistration("");
                Log.d("FACEBOOK_SIGN_IN", "doFacebookLoginApi tokenResponse null: ", ex);
            }
        });
    }

    /**
     * Runs two token actions in sequence: the first sends the get-me request and then starts the
     * second, which upserts the device. The second starts as soon as the get-me request is sent,
     * not after its result, which arrives later in onApiV7Success or onApiV7Failure under
     * UserGetMeGetApi.TAG.
     */
    private void doUserMeApi() {
        final AuthorizationService meAuthService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity).getCurrentAuthState()
                .performActionWithFreshTokens(meAuthService, new AuthState.AuthStateAction() {
                    @Override
                    public void execute(String accessToken, String idToken, AuthorizationException ex) {
                        meAuthService.dispose();
                        // An error is only logged here and the get-me call is still made with
                        // whatever token the action supplied. The device action below instead
                        // skips its call on error.
                        if (ex != null) {
                            LogUtils.debug("APPOAUTH2", "ex: " + ex.getMessage());
                        }

                        // Persists the current state after performActionWithFreshTokens, so a
                        // refreshed token is kept for later actions.
                        AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                        // Passes registrationFragment because this here is the anonymous action,
                        // and the listener has to be the fragment.
                        UserGetMeGetApi userGetMeGetApi = new UserGetMeGetApi(registrationFragment);
                        try {
                            userGetMeGetApi.call(activity, accessToken);
                        } catch (JSONException | UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Needs a new AuthorizationService because the first one was disposed at
                        // the start of the outer action.
                        final AuthorizationService deviceAuthService = new AuthorizationService(activity);
                        AuthStateManager.getInstance(activity).getCurrentAuthState()
                            .performActionWithFreshTokens(deviceAuthService, new AuthState.AuthStateAction() {
                                @Override
                                public void execute(String accessToken, String idToken, AuthorizationException ex) {
                                    deviceAuthService.dispose();
                                    if (ex != null) {
                                        LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                                        LogUtils.debug("APPAUTH2", "ex code : " + ex.code);
                                    } else {
                                        AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                                        //WS device
                                        try {
                                            DeviceUpsertPutApi deviceUpsertPutApi = new DeviceUpsertPutApi(activity);
                                            // createRequestBody must run before call, and both
                                            // read the userData preferences for the device data.
                                            deviceUpsertPutApi.createRequestBody(settings, activity);
                                            deviceUpsertPutApi.call(activity, settings, accessToken);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());
                                        }

                                    }
                                }
                            });
                    }
                });
    }

    /**
     * The chosen account comes back to onActivityResult under RC_SIGN_IN, where doGoogleLoginApi
     * takes over.
     */
    private void signInWithGoogle() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Returns true when the terms switch is on. When it is off it shows a new dialogCGU and
     * returns false, and onClickPositive later matches that dialog by reference.
     */
    private boolean checkIfCguIsUnchecked(SwitchCompat toggleButtonBelralioCgu) {
        //If not checked CGU, show a dialog
        if (!toggleButtonBelralioCgu.isChecked()) {
            dialogCGU = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_accept_cgu), getString(R.string.ok), this);
            dialogCGU.show(fm, "checkCgu");
            return false;
        } else {
            return true;
        }
    }

    //Bind views
    private void bindViews() {
        // Each lookup reads view, so this must run after inflation. The textviews are made
        // clickable so the listeners set in onCreateView fire.
        validateLogin = (Button) view.findViewById(R.id.update_my_account_button);
        googleSignInButton = view.findViewById(R.id.googleSignInButton);
        toggleButtonBelralioService = view.findViewById(R.id.toggle_button_belralio_service);
        toggleButtonBelralioPartners = view.findViewById(R.id.toggle_button_belralio_partners);
        toggleButtonBelralioCgu = view.findViewById(R.id.toggle_button_belralio_cgu);
        edittext_password = (EditText) view.findViewById(R.id.edittext_Search);
        edittext_email = (EditText) view.findViewById(R.id.edittext_email);
        edittext_password_confirmation = (EditText) view.findViewById(R.id.edittext_password_confirmation);
        textViewBelralioCgu = view.findViewById(R.id.textview_belralio_cgu);
        textViewBelralioCgu.setClickable(true);
        textViewBelralioPrivacyPolicy = view.findViewById(R.id.textview_belralio_privacy_policy);
        textViewBelralioPrivacyPolicy.setClickable(true);
        createCardTextContainer = view.findViewById(R.id.create_card_text_container);
        registrationTitle = view.findViewById(R.id.registration_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Facebook callback manager first. Only afterwards is the
        // Google request code checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in was cancelled or failed. The exception is
            // only printed, and no progress dialog is showing yet at that point.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                doGoogleLoginApi(account);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.debug("DEFSEF", "onActivityResult");
        }
    }

    /**
     * CLEAR_TOP together with finishing the host activity leaves the home page on top. The
     * getMyCards extra is read by HomePageActivity.
     */
    private void redirectToHomePage() {
        Intent intent = new Intent(activity,HomePageActivity.class);

        //We put flags to clear all previous activities
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("getMyCards", true);
        startActivity(intent);
        activity.finish();
    }

    /**
     * Same flow as doFacebookLoginApi except that the grant type is google and the extra parameter
     * is id_token, taken from the account's Google ID token.
     */
    private void doGoogleLoginApi(GoogleSignInAccount account) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        TokenRequest.Builder tokenRequestBuilder = new TokenRequest.Builder(serviceConfig, "YOUR_OAUTH_CLIENT_ID");
        tokenRequestBuilder.setGrantType("google");
        tokenRequestBuilder.setScope("super_user");

        Map<String, String> params = new HashMap<>();
        params.put("id_token", account.getIdToken());

        tokenRequestBuilder.setAdditionalParameters(params);

        TokenRequest tokenRequest = tokenRequestBuilder.build();
        AuthorizationService authorizationService = new AuthorizationService(activity);
        authorizationService.performTokenRequest(tokenRequest, (tokenResponse, ex) -> {
                authorizationService.dispose();
                AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                        serviceConfig, // the authorization service configuration
                        "YOUR_OAUTH_CLIENT_ID", // the client ID, typically pre-registered and static
                        ResponseTypeValues.CODE, // the response_type value: we want a code
                        Uri.parse("belralio://oauth/callback")); // the redirect URI to which the auth response is sent
                authRequestBuilder.setScope("super_user");

                AuthorizationRequest authRequest = authRequestBuilder.build();
                AuthorizationResponse authorizationResponse = new AuthorizationResponse.Builder(authRequest).build();
                AuthState authState = new AuthState(authorizationResponse, tokenResponse, null);
                AuthStateManager.getInstance(activity).replace(authState);

                // Only a non-null token response sets isGoogleRegister, so handleGetMeAfterLogin
                // shows the opt-in dialog after a Google sign-in.
                if (tokenResponse != null) {
                    isGoogleRegister = true;

                    doUserMeApi();
                } else {
                    progressDialog.dismiss();
                    showDialogErrorRegistration("");
                    Log.d("GOOGLESINGN", "doGoogleLoginApi tokenResponse null: ", ex);
                }
            });
    }

    //Show registration error dialog
    private void showDialogErrorRegistration( String detail ) {
        // Any exception from getString or from showing the dialog, for example when a callback
        // lands after the fragment has left its activity, is recorded to Crashlytics instead of
        // crashing.
        try {
            dialogErrorRegistration = new BelralioDialog(getString(R.string.error_occured), detail, getString(R.string.ok), this);
            dialogErrorRegistration.show(fm, "ErrorRegistration");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Show dialog notification registration
    private void showDialogNotificationEnregistrement() {
        // Shown after a successful email sign-up to tell the user about the confirmation email.
        // Unlike the error dialog it has no try and catch.
        dialogNotification = new BelralioDialog(getString(R.string.notification), getString(R.string.email_confirmation), getString(R.string.ok), this);
        dialogNotification.show(fm, "Notification");
    }

    //Process on registration event
    private void registrationEvent() {
        // The progress dialog is dismissed by the UserCreatePostApi branch of onApiV7Success or
        // onApiV7Failure. An exception here is only logged.
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.save_in_progress) + " ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            UserCreatePostApi userCreatePostApi = new UserCreatePostApi(this);
            // The two opt-in flags come straight from the switches at the moment of sending, not
            // from the preferences.
            userCreatePostApi.createRequestBody(
                    email,
                    password,
                    toggleButtonBelralioService.isChecked(),
                    toggleButtonBelralioPartners.isChecked()
            );
            userCreatePostApi.call(requireContext());
        } catch (Exception e ) {
            e.printStackTrace();
            LogUtils.debug("BELRALIO_WS_V7", "error : " + e.getMessage() );
        }
    }

    //Check if email and password available
    private boolean checkIfLoginAndPasswordAvailable(String email, String password, String passwordConfirmation) {
        // Checks run in order: empty email, email format, empty password, then password match. The
        // first failure shows its dialog and returns false, so at most one dialog appears per
        // click.
        if(email.equals("")){
            //If email is empty, show dialog EmailEmpty
            dialogEmailEmpty = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_valid_email), getString(R.string.ok), this);
            dialogEmailEmpty.show(fm, "CheckPassword");

            return false;
        } else if (!isEmailValid(email)) {
            //If email invalid, show dialog EmailUnavailable
            dialogEmailUnavailable = new BelralioDialog(getString(R.string.checking), getString(R.string.must_enter_valid_email), getString(R.string.yes_correct), getString(R.string.no), this);
            dialogEmailUnavailable.show(fm, "CheckEmail");

            return false;
        } else if(password.equals("")) {
            //If password empty, show dialog PasswordEmpty
            dialogPasswordEmpty = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_password), getString(R.string.ok), this);
            dialogPasswordEmpty.show(fm, "CheckPassword");

            return false;
        } else if (!passwordAndConfirmationAvailable(password, passwordConfirmation)) {
            //If password is different of confirmPassword, show dialog PasswordIdentical
            dialogPasswordIdentical = new BelralioDialog(getString(R.string.checking), getString(R.string.password_must_identical), getString(R.string.ok), this);
            dialogPasswordIdentical.show(fm, "CheckPassword");

            return false;
        } else {
            return true;
        }
    }

    //Check if email is valid
    private static boolean isEmailValid(String email) {
        boolean result = true;
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);

        if (!matcher.matches()) {
            result = false;
        }

        return result;
    }

    //Check password and confirmationPassword
    private static boolean passwordAndConfirmationAvailable(String password, String passwordConfirmation) {
        // True only when both strings are equal and non-empty. For example, abc and abc give true,
        // abc and abd give false, and two empty strings give false.
        if (password.equals(passwordConfirmation) && password.length() != 0 && passwordConfirmation.length() != 0)
            return true;
        else
            return false;
    }

    /*
     ** BelralioDialog delegate methods
     */
    @Override
    public void onClickPositive(BelralioDialog dialog) {
        // Branches by reference equality with the dialog fields, so only the most recent instance
        // of each dialog triggers its branch.
        if (dialog == dialogEmailUnavailable) {
            dialog.dismiss();
            final EditText edittext = (EditText) view.findViewById(R.id.edittext_email);
            edittext.setText("");
        } else if(dialog == dialogCGU) {
            //If no connection, show dialog
            if (!Utils.haveInternetConnection()) {
                dialogNoConnection = new BelralioDialog(getString(R.string.no_connection), getString(R.string.check_your_connection), getString(R.string.ok), this);
                dialogNoConnection.show(fm, "NoConnection");
            } else {
                //Else start process on registration event
                registrationEvent();
            }
        }
    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {
        // Only the email format dialog has a negative button handled here, and it just dismisses.
        if (dialog == dialogEmailUnavailable) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        // The single-button input dialogs only dismiss. dialogCGU and dialogNotification have no
        // branch here.
        if (dialog == dialogEmailEmpty) {
            dialog.dismiss();
        } else  if (dialog == dialogPasswordIdentical) {
            dialog.dismiss();
        } else if (dialog == dialogPasswordEmpty) {
            dialog.dismiss();
        }
    }


@Override
public void onApiV7Success(JSONObject jsonObject, String apiTag) {
    // Results are dispatched by apiTag: account creation, get-me after a social sign-in, and the
    // opt-in update.
    if (apiTag.equals(UserCreatePostApi.TAG)) {
        if( progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }

        // Switches the host pager to index 1 after the account is created.
        viewGroup.setCurrentItem(1);

        edittext_email.setText("");
        edittext_password.setText("");
        edittext_password_confirmation.setText("");

        showDialogNotificationEnregistrement();

        //Firebase analytics sign up event
        Bundle bundle = new Bundle();
        // Logs a sign_up event with an empty bundle, only after the email route's success.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("sign_up", bundle);
    } else if( apiTag.equals(UserGetMeGetApi.TAG)) {
        if( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }

        handleGetMeAfterLogin(jsonObject);
    } else if( apiTag.equals("UserUpdateOptinsPutApi")) {
        try {
            handleUserUpdateOptinsApi(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

/**
 * On a success status the local user's opt-in columns are updated for the id_user in the
 * preferences, defaulting to 1, using the API's booleans passed through boolToInt and turned into
 * strings. The filled flag, the toast and the redirect happen whatever the status.
 */
private void handleUserUpdateOptinsApi(JSONObject jsonObject) throws JSONException {
    if (jsonObject.getString("status").equals("success")) {
        JSONObject user = jsonObject.getJSONObject("data").getJSONObject("user");
        datasource.updateUserOptin(
                settings.getInt("id_user", 1),
                utils.boolToInt(user.getBoolean("is_optin_belralio")) + "",
                utils.boolToInt(user.getBoolean("is_optin_partner")) + "");

        Utils.getBatchHelper(activity).saveUserTags(user);
    }
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt("filled", 1);
    editor.apply();

    Toast.makeText(activity, getResources().getString(R.string.modif_success), Toast.LENGTH_SHORT).show();

    redirectToHomePage();
}

/**
 * For account creation a fail status shows the email message from data as the dialog detail. Any
 * other status only dismisses the progress dialog, and a missing key is caught and logged.
 */
@Override
public void onApiV7Failure(JSONObject jsonObject, String apiTag) {
    if (apiTag.equals(UserCreatePostApi.TAG)) {
        try {
            if( progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }

            if (jsonObject.getString("status").equals("fail")) {
                showDialogErrorRegistration(jsonObject.getJSONObject("data").getString("email"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("BELRALIO_V7_WS", "e : " + e.getMessage());
        }
    } else if (apiTag.equals(UserGetMeGetApi.TAG)) {
        // Get-me failure after a social token exchange ends with the generic error dialog and no
        // redirect.
        if( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }
        showDialogErrorRegistration("");
    }
}

    /**
     * Creates a dialog only when none is showing, so a second call never stacks two progress
     * dialogs.
     */
    private void showProgressDialog() {
        if(progressDialog == null || !progressDialog.isShowing() ) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * The result returns through onApiV7Success under the literal UserUpdateOptinsPutApi tag,
     * which leads to handleUserUpdateOptinsApi and the home page.
     */
    private void doUserUpdateOptinsApi(boolean optinBelralioChecked, boolean optinPartnersChecked) {
        //ProgressDialog
        showProgressDialog();

        final AuthorizationService optinsAuthService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity).getCurrentAuthState().performActionWithFreshTokens(optinsAuthService, new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                optinsAuthService.dispose();
                if (ex != null) {
                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                }

                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                UserUpdateOptinsPutApi userUpdateOptinsPutApi = new UserUpdateOptinsPutApi(registrationFragment);
                try {
                    // createRequestBody takes the partners flag first, so the arguments appear
                    // swapped compared with this method's parameters.
                    userUpdateOptinsPutApi.createRequestBody(optinPartnersChecked, optinBelralioChecked);
                    userUpdateOptinsPutApi.call(activity, accessToken);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The switches start from optin_belralio and optin_partner in the preferences: 0 means off and
     * any other int means on. OK sends them to the API. Cancel goes home the same way
     * redirectToHomePage does.
     */
    private Dialog buildOptinDialog() {
        // A view can have only one parent, so the shared opt-in view is detached before setView,
        // or attaching it to the new dialog would throw IllegalStateException.
        if (viewDialogOptin.getParent() != null) {
            ((ViewGroup) viewDialogOptin.getParent()).removeView(viewDialogOptin);
        }
        boolean isOptinBelralio = (settings.getInt("optin_belralio", 0) != 0);
        boolean isOptinPartner = (settings.getInt("optin_partner", 0) != 0);
        SwitchCompat switchOptinBelralio = (SwitchCompat) viewDialogOptin.findViewById(R.id.toggle_button_belralio_service);
        switchOptinBelralio.setChecked(isOptinBelralio);

        SwitchCompat switchOptinPartner = (SwitchCompat) viewDialogOptin.findViewById(R.id.toggle_button_belralio_partners);
        switchOptinPartner.setChecked(isOptinPartner);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Add action buttons
        return builder.setView(viewDialogOptin)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    // The current switch states are read when OK is clicked, not when the dialog
                    // is built.
                    doUserUpdateOptinsApi(switchOptinBelralio.isChecked(), switchOptinPartner.isChecked());
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    dialog.dismiss();
                    // Redirect to HomePage
                    Intent intent = new Intent(activity, HomePageActivity.class);

                    //We put flags to clear all previous activities
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    //We put an extra, so homePage we redirect to getMyCards
                    intent.putExtra("getMyCards", true);

                    startActivity(intent);
                    activity.finish();
                })
                .create();
    }

    /**
     * Copies the get-me user into the local database and preferences, then chooses the next
     * screen. A JSON or database-lock error skips the preference writes but still reaches the
     * navigation at the end.
     */
    private void handleGetMeAfterLogin(JSONObject jsonObject) {
        try {
            //Fill user remember from result api
            SharedPreferences.Editor editor = settings.edit();

            if (jsonObject.getString("status").equals("success")) {
                JSONObject user = jsonObject.getJSONObject("data").getJSONObject("user");

                // Id of the locally stored user, 0 if none
                int foundIdUserInBDD = (settings.getInt("id_user", 0) != 0 ) ? settings.getInt("id_user", 0) : 0;

                // If a local user is stored, replace its API id by the returned uuid
                if(foundIdUserInBDD != 0) {
                    // An already stored local user gets its API id replaced by the returned id
                    // before the lookup below, so that lookup can find the same row.
                    datasource.replaceIdUserApiByUuid(foundIdUserInBDD, user.getString("id"));
                }

                User u;
                // A result of 0 leads to createUser and any other id to updateUser on that row. In
                // both calls absent optional keys become an empty string or 0. created_at and
                // updated_at are read with getString, so a missing key throws JSONException and
                // aborts the rest.
                int foundIdUserInBDDV7 = datasource.checkIfUserExistInBDDV7(user.getString("id"));
                if (foundIdUserInBDDV7 == 0) {
                    u = datasource.createUser(
                            user.getString("id"),
                            user.getString("email"),
                            password,
                            1,
                            1,
                            user.has("is_optin_belralio") ? utils.boolToInt(user.get("is_optin_belralio")) : 0,
                            user.has("is_optin_partner") ? utils.boolToInt(user.get("is_optin_partner")) : 0,
                            0,
                            Utils.getTimeStampFromWsDateV7Static(user.getString("created_at")),
                            Utils.getTimeStampFromWsDateV7Static(user.getString("updated_at")),
                            (user.has("gender")) ? user.getString("gender") + "" : "",
                            (user.has("first_name")) ? user.getString("first_name") + "" : "",
                            (user.has("last_name")) ? user.getString("last_name") + "" : "",
                            (user.has("birthday")) ? user.getString("birthday") + "" : "",
                            (user.has("address")) ? user.getString("address") + "" : "",
                            (user.has("additional_address")) ? user.getString("additional_address") + "" : "",
                            (user.has("zip_code")) ? user.getString("zip_code") + "" : "",
                            (user.has("city")) ? user.getString("city") + "" : "",
                            (user.has("country")) ? Utils.getIdCountryByIsoAlpha2(user.getString("country")) : 0,
                            (user.has("phone_number")) ? user.getString("phone_number") + "" : "",
                            "",
                            ""
                    );
                } else {
                    u = datasource.updateUser(
                            foundIdUserInBDDV7,
                            (user.has("gender")) ? user.getString("gender") + "" : "",
                            (user.has("first_name")) ? user.getString("first_name") + "" : "",
                            (user.has("last_name")) ? user.getString("last_name") + "" : "",
                            (user.has("birthday")) ? user.getString("birthday") + "" : "",
                            (user.has("address")) ? user.getString("address") + "" : "",
                            (user.has("additional_address")) ? user.getString("additional_address") + "" : "",
                            (user.has("zip_code")) ? user.getString("zip_code") + "" : "",
                            (user.has("city")) ? user.getString("city") + "" : "",
                            (user.has("country")) ? Utils.getIdCountryByIsoAlpha2(user.getString("country")) : 0,
                            (user.has("phone_number")) ? user.getString("phone_number") + "" : "",
                            "",
                            "0",
                            "",
                            (user.has("is_optin_belralio")) ? utils.boolToInt(user.get("is_optin_belralio")) : 0,
                            (user.has("is_optin_partner")) ? utils.boolToInt(user.get("is_optin_partner")) : 0,
                            1,
                            Utils.getTimeStampFromWsDateV7Static(user.getString("updated_at"))
                    );
                }
                // Payment details are stored only when present. Bank details need both bic and
                // iban, joined with one space.
                if( user.has("paypal_email") ) {
                    datasource.updateUserLoginPaypal(u.getIdUser(), user.getString("paypal_email"));
                }

                if( user.has("bic") && user.has("iban")  ) {
                    datasource.updateUserRib(u.getIdUser(), user.getString("bic") + " " + user.getString("iban"));
                }

                // The local and API ids are saved so later screens can look up this user.
                editor.putInt("id_user", u.getIdUser());
                editor.putString("id_user_api", u.getIdUserApi());
                // Read back by the opt-in dialog, and by the v6 calls and their token refresh.
                editor.putInt("optin_belralio", u.getOptBelralio());
                editor.putInt("optin_partner", u.getOptPartners());
                AuthState authState = AuthStateManager.getInstance(activity).getCurrentAuthState();
                // The access token and its expiration time are copied from the current AuthState
                // into the preferences.
                editor.putString("access_token", authState.getAccessToken());
                editor.putLong("time_expired_token", authState.getAccessTokenExpirationTime());

            } //END if (jsonObject.getString("status").equals("success"))
            // Reached only without an exception. On a non-success status nothing has been put, so
            // the apply writes nothing.
            editor.apply();

        } catch (JSONException | SQLiteDatabaseLockedException e) {
            LogUtils.debug("BELRALIO_V7_WS", "e : " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
        }

        // A successful social token exchange leads to the opt-in dialog, any other case straight
        // to the home page.
        if (isGoogleRegister || isFacebookRegister) {
            buildOptinDialog().show();
        } else {
            redirectToHomePage();
        }
    }
}
