/*
 * Signs a user in through one of three routes and then loads their profile. The first route is the
 * app's own OAuth authorization-code flow, and the other two exchange a Google ID token or a
 * Facebook access token at the token endpoint under custom grant types. Each route stores an
 * AppAuth state through AuthStateManager and then calls doUserMeApi, which fetches the profile and
 * registers the device. Responses come back through onApiV7Success or onApiV7Failure, chosen by
 * tag. handleGetMeAfterLogin saves the user to the local database and to the "userData"
 * preferences, then opens the home page or an opt-in dialog whose answer is sent by
 * UserUpdateOptinsPutApi. A forgotten-password dialog sends its own reset request. onAttach and
 * onCreateView must run before any button is used, because they set the activity, the preferences,
 * the datasource, serviceConfig and the fragment manager used for dialogs.
 */
package com.zalbevo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.DeviceUpsertPutApi;
import com.zalbevo.belralio.apiv7.service.UserGetMeGetApi;
import com.zalbevo.belralio.apiv7.service.UserResetPasswordPutApi;
import com.zalbevo.belralio.apiv7.service.UserUpdateOptinsPutApi;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.BelralioSecurityDelegate;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belralio.novactive.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
 * The fragment is its own dialog delegate and API listener. Every BelralioDialog button press
 * comes back to the onClick methods, which tell dialogs apart by reference. Every ApiV7 response
 * comes back to onApiV7Success or onApiV7Failure, which tell calls apart by their tag string.
 */
public class LoginFragment extends Fragment implements BelralioSecurityDelegate, BelralioDialogDelegate, ApiV7ListenerInterface {
    /**
     * Holds this fragment so that code inside the anonymous AuthStateAction classes, where this
     * means the inner object, can still pass the fragment as the listener to UserGetMeGetApi and
     * UserUpdateOptinsPutApi.
     */
    Fragment loginFragment;
    FragmentManager fm;
    Activity activity;
    Intent intent;

    /**
     * Used when the system recreates the fragment. fm and activity stay null here, and onAttach
     * fills them in before any view is built.
     */
    public LoginFragment() {
        // Required empty public constructor
        loginFragment = this;
    }

    /**
     * fm is used to show every BelralioDialog; this constructor sets it, otherwise onAttach does.
     */
    public LoginFragment(FragmentManager fm, Activity activity, Intent intent) {
        this.fm = fm;
        this.activity = activity;
        this.intent = intent;
        loginFragment = this;
    }

    View view;
    ViewPager viewGroup;
    /**
     * onActivityResult picks the login route by request code, so RC_SIGN_IN and
     * RC_BELRALIO_SIGN_IN must differ from each other and from the codes the Facebook SDK uses.
     * Any code other than these two is passed to callbackManager.
     */
    private static final int RC_SIGN_IN = 4;
    private static final int REQ_ONE_TAP = 40;
    Button googleSignInButton;
    GoogleSignInClient googleSignInClient;
    GoogleSignInOptions gso;
    CallbackManager callbackManager;

    /**
     * The request code under which the authorization page of doOAuthLoginApi returns its result to
     * onActivityResult.
     */
    private static final int RC_BELRALIO_SIGN_IN = 332;
    /**
     * Built at the end of onCreateView from the authorize and token URIs. Every token request and
     * authorization request in this class reads it, so no login may start before the view exists.
     */
    AuthorizationServiceConfiguration serviceConfig;

    String password;

    /**
     * The activity is always replaced by the one being attached. The parent fragment manager is
     * used only when the three-argument constructor did not supply one.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (fm == null) {
            fm = getParentFragmentManager();
        }
    }

    /**
     * Besides inflating the layout, sets most of the shared state: the Google client, utils,
     * context, datasource, settings, TAG and serviceConfig. The click listeners only run after
     * this method returns, so by then they can rely on all of these.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment

        try {
            PackageInfo info = null;
            if (activity != null) {
                info = activity.getPackageManager().getPackageInfo(
                        "com.belralio.novactive",
                        PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (NoSuchAlgorithmException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        view = inflater.inflate(R.layout.fragment_login, container, false);
        // The cast assumes the fragment sits directly in a ViewPager; any other container type
        // throws a ClassCastException here.
        viewGroup = (ViewPager) container;

        // The opt-in view is inflated only once, here, and buildOptinDialog reuses it every time
        // it builds a dialog. That is why that method first detaches the view from any parent it
        // still has.
        viewDialogOptin = LayoutInflater.from(getActivity()).
                inflate(R.layout.dialog_view_optin, null);

        // Must come after the inflate above, because initFacebookBtn looks up its button inside
        // view.
        initFacebookBtn();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(activity, gso);

        // Shared helper that onClickPositive and onClickNegative use to close the keyboard, and
        // that the response handlers use to turn booleans into ints.
        utils = new Utils(view.getContext());

        fragmentActivity = getActivity();

        // The application context is what getAuthorizationService and the ApiV7 calls receive. The
        // AuthorizationService is created lazily, so it needs this to be set first.
        context = activity.getApplicationContext();

        datasource = new DataSource(view.getContext());

        // Private preferences file. handleGetMeAfterLogin writes the user ids, opt-ins and token
        // data into it, buildOptinDialog and handleUserUpdateOptinsApi read from it, and
        // DeviceUpsertPutApi receives it.
        settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);

        // Log tag taken from the runtime class name, which the token callbacks use when a token
        // exchange fails.
        TAG = this.getClass().getSimpleName();

        TextView textView = (TextView) view.findViewById(R.id.textview_password_forget);
        textView.setOnClickListener(v -> {
            showDialogForgetPassword();
        });

        Button button = (Button) view.findViewById(R.id.button_connexion);
        button.setOnClickListener(v -> {
            doOAuthLoginApi();
        });
        googleSignInButton = (Button) view.findViewById(R.id.googleSignInButton);
        googleSignInButton.setOnClickListener(v -> {
            signInWithGoogle();
        });

        // Built last, but still before the view is returned, so it exists before the user can
        // press any button.
        serviceConfig = new AuthorizationServiceConfiguration(
                Uri.parse(com.zalbevo.belralio.apiv7.config.ConstantsApiV7.API_V7_AUTHORIZE_URI),
                Uri.parse(com.zalbevo.belralio.apiv7.config.ConstantsApiV7.API_V7_TOKEN_URI));

        return view;
    }

    /**
     * A single AuthorizationService shared by the code flow, the social token exchanges and every
     * fresh-token action. onDestroy disposes it and sets it to null.
     */
    private AuthorizationService sharedAuthorizationService;

    /**
     * Creates the service on first use from context, then returns the same instance until
     * onDestroy clears it. A call after onDestroy would create a new service.
     */
    private AuthorizationService getAuthorizationService() {
        if (sharedAuthorizationService == null) {
            sharedAuthorizationService = new AuthorizationService(context);
        }
        return sharedAuthorizationService;
    }

    /**
     * Disposes the shared AuthorizationService before the fragment is torn down, and nulls the
     * field so a later getAuthorizationService call does not return the disposed instance.
     */
    @Override
    public void onDestroy() {
        if (sharedAuthorizationService != null) {
            sharedAuthorizationService.dispose();
            sharedAuthorizationService = null;
        }
        super.onDestroy();
    }

    /**
     * Creates and shows a dialog only when none exists or the current one is hidden, so repeated
     * calls never stack dialogs. Only the opt-in update uses it; the other flows always create a
     * new dialog and overwrite the field.
     */
    private void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Exchanges the Facebook access token at the token endpoint with grant type "facebook",
     * sending it as the extra "token" parameter. On a token response, the login continues in
     * doUserMeApi, and the progress dialog stays up until the profile handler or onApiV7Failure
     * dismisses it.
     */
    private void doFacebookLoginApi(String facebookToken) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        AuthorizationService.TokenResponseCallback tokenResponseCallback = (tokenResponse, ex) -> {
            // This request is only used to build an AuthorizationResponse, so that the AuthState
            // below can be made from the token response with the same redirect URI and scope as
            // the code flow.
            AuthorizationRequest authorizationRequest = new AuthorizationRequest.Builder(
                    serviceConfig,
                    "YOUR_CLIENT_ID",
                    ResponseTypeValues.CODE,
                    Uri.parse("loyaltyapp://oauth/callback"))
                    .setScope("super_user")
                    .build();
            AuthorizationResponse response = new AuthorizationResponse.Builder(authorizationRequest)
                    .build();
            AuthState authState = new AuthState(response, tokenResponse, null);
            // The state is replaced before the null check, so a failed exchange also replaces the
            // stored state, this time with one that holds no token response.
            AuthStateManager.getInstance(activity).replace(authState);

            // Vérifiez si l'objet TokenResponse est null ou non
            if (tokenResponse != null) {
                doUserMeApi();
            } else {
                // Only the failure path dismisses the dialog here; on success, doUserMeApi leaves
                // it showing until a profile response or failure arrives.
                progressDialog.dismiss();
                showDialogErrorConnection();
                // Gérer l'erreur ici
                Log.d(TAG, "doFacebookLoginApi tokenResponse null: ", ex);
            }
        };

        TokenRequest.Builder tokenRequestBuilder = new TokenRequest.Builder(
                serviceConfig,
                "YOUR_CLIENT_ID");
        // A custom grant type, which the token endpoint has to accept for this exchange to
        // succeed.
        tokenRequestBuilder.setGrantType("facebook");
        tokenRequestBuilder.setScope("super_user");
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("token", facebookToken);
        tokenRequestBuilder.setAdditionalParameters(extraParams);
        TokenRequest tokenRequest = tokenRequestBuilder.build();

        AuthorizationService authorizationService = getAuthorizationService();
        authorizationService.performTokenRequest(tokenRequest, tokenResponseCallback);
    }

    /**
     * Works the same way as doFacebookLoginApi, but uses grant type "google" and sends the Google
     * ID token as the extra "id_token" parameter.
     */
    private void doGoogleLoginApi(GoogleSignInAccount account) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        AuthorizationService.TokenResponseCallback tokenResponseCallback = (tokenResponse, ex) -> {
            AuthorizationRequest authorizationRequest = new AuthorizationRequest.Builder(
                    serviceConfig,
                    "YOUR_CLIENT_ID",
                    ResponseTypeValues.CODE,
                    Uri.parse("loyaltyapp://oauth/callback"))
                    .setScope("super_user")
                    .build();
            AuthorizationResponse response = new AuthorizationResponse.Builder(authorizationRequest)
                    .build();
            AuthState authState = new AuthState(response, tokenResponse, null);
            AuthStateManager.getInstance(activity).replace(authState);

            // Vérifiez si l'objet TokenResponse est null ou non
            if (tokenResponse != null) {
                doUserMeApi();
            } else {
                progressDialog.dismiss();
                showDialogErrorConnection();
                // Gérer l'erreur ici
                Log.d(TAG, "doGoogleLoginApi tokenResponse null: ", ex);
            }
        };

        TokenRequest.Builder tokenRequestBuilder = new TokenRequest.Builder(
                serviceConfig,
                "YOUR_CLIENT_ID");
        tokenRequestBuilder.setGrantType("google");
        tokenRequestBuilder.setScope("super_user");
        Map<String, String> extraParams = new HashMap<>();
        // The ID token is present because gso called requestIdToken with default_web_client_id.
        extraParams.put("id_token", account.getIdToken());
        tokenRequestBuilder.setAdditionalParameters(extraParams);
        TokenRequest tokenRequest = tokenRequestBuilder.build();

        AuthorizationService authorizationService = getAuthorizationService();
        authorizationService.performTokenRequest(tokenRequest, tokenResponseCallback);
    }

    /**
     * Opens the authorization page. The code returns through onActivityResult under
     * RC_BELRALIO_SIGN_IN, and the redirect URI and scope must match those rebuilt in the token
     * callbacks.
     */
    private void doOAuthLoginApi() {
        // The client ID, redirect URI and scope here are the same values that the two social token
        // callbacks use to rebuild their AuthorizationRequest.
        AuthorizationRequest.Builder authorizationRequestBuilder =
                new AuthorizationRequest.Builder(
                        serviceConfig, // the authorization service configuration
                        "YOUR_CLIENT_ID", // the client ID, typically pre-registered with the auth server.
                        ResponseTypeValues.CODE, // the response_type value: we want a code
                        Uri.parse("loyaltyapp://oauth/callback")); // the redirect URI to which the auth response is sent.
        authorizationRequestBuilder
                .setScope("super_user");

        AuthorizationRequest authorizationRequest = authorizationRequestBuilder.build();

        AuthorizationService authorizationService = getAuthorizationService();

        // Starting the activity from the fragment makes the result arrive in this fragment's
        // onActivityResult rather than only in the host activity's.
        startActivityForResult(authorizationService.getAuthorizationRequestIntent(authorizationRequest), RC_BELRALIO_SIGN_IN);
    }

    /**
     * Completes the code flow. It first merges the authorization response and any exception into
     * the stored state, then exchanges the code through createTokenExchangeRequest and merges the
     * token response into the same state. Unlike the social logins, the state is updated rather
     * than replaced.
     */
    private void handleNativeLogin(Intent data) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Récupérer la réponse d'autorisation générée après une authentification réussie.
        AuthorizationResponse authorizationResponse = AuthorizationResponse.fromIntent(data);
        AuthorizationException authorizationException = AuthorizationException.fromIntent(data);
        // Called before the null check, so an authorization error is also recorded in the stored
        // state.
        AuthStateManager.getInstance(activity).updateCurrentState(authorizationResponse, authorizationException);

        if (authorizationResponse != null) {
            // Créer une demande de jeton à partir de la réponse d'autorisation.
            TokenRequest tokenRequest = authorizationResponse.createTokenExchangeRequest();

            // Utiliser le service d'autorisation pour effectuer la demande de jeton et obtenir un TokenResponse.
            AuthorizationService authorizationService = getAuthorizationService();
            // Once the token response is merged, the state holds the access token that doUserMeApi
            // reads.
            authorizationService.performTokenRequest(tokenRequest, (tokenResponse, ex) -> {
                AuthStateManager.getInstance(activity).updateCurrentState(tokenResponse, ex);

                // Vérifiez si l'objet TokenResponse est null ou non
                if (tokenResponse != null) {
                    doUserMeApi();
                } else {
                    progressDialog.dismiss();
                    showDialogErrorConnection();
                    // Gérer l'erreur ici
                    Log.d(TAG, "handleNativeLogin tokenResponse null: ", ex);
                }
            });
        } else {
            // When the intent holds no authorization response, the dialog shown just above is
            // dismissed and the generic error dialog takes its place.
            progressDialog.dismiss();
            showDialogErrorConnection();
            // Gérer l'erreur ici
            Log.d(TAG, "handleNativeLogin authorizationResponse null: ", authorizationException);
        }
    }

    /**
     * Binds the LoginManager callback to this fragment's callbackManager. onActivityResult
     * forwards every request code it does not handle to that manager, which is how onSuccess is
     * reached.
     */
    private void initFacebookBtn() {
        callbackManager = CallbackManager.Factory.create();

        Button loginButton = view.findViewById(R.id.facebook_auth_btn);
        loginButton.setTypeface(Utils.getMontserratTypeface("Regular"));

        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the access token string is passed on; the server exchange in
                // doFacebookLoginApi does the rest.
                doFacebookLoginApi(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        // Passing the fragment makes the Facebook result come back through this fragment's
        // onActivityResult. The email and public_profile read permissions are requested.
        loginButton.setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, Arrays.asList("email", "public_profile")));
    }

    /**
     * The chosen account comes back in onActivityResult under RC_SIGN_IN.
     */
    private void signInWithGoogle() {
        Intent googleSignInIntent = googleSignInClient.getSignInIntent();

        startActivityForResult(googleSignInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when the sign-in task failed. In that case only a
                // stack trace is printed, and no progress dialog or error dialog appears, because
                // doGoogleLoginApi is never reached.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                doGoogleLoginApi(account);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                e.printStackTrace();
            }
        } else if (requestCode == RC_BELRALIO_SIGN_IN) {
            // The intent goes to handleNativeLogin whatever resultCode is, and the
            // missing-response branch there covers the case where the intent holds no
            // authorization response.
            handleNativeLogin(data);
        } else {
            // Pass the activity result back to the Facebook SDK
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    Activity fragmentActivity;
    Context context;
    String TAG;
    /**
     * Assigned in onCreateView; null until then.
     */
    SharedPreferences settings;

    Utils utils;
    DataSource datasource;

    //Dialog
    BelralioDialog dialogEmailEmpty, dialogEmailUnavailable, dialogPasswordIdentical;
    /**
     * Each dialog is kept in a field so the onClick methods can tell dialogs apart by reference.
     * Each show method overwrites its field, so only the most recently created instance will
     * match.
     */
    BelralioDialog dialogErrorConnection, dialogResultForgetPassword, dialogForgetPasswordError, dialogForgetPassword;

    @Override
    public void onClickPositive(BelralioDialog dialog) {
        // dialogEmailUnavailable is only dismissed here. No retry or other action follows.
        if (dialog == dialogEmailUnavailable) {
            dialog.dismiss();
        }else if (dialog == dialogForgetPassword) {
            // Closes the keyboard through the EditText that showDialogForgetPassword stored,
            // before the dialog goes away.
            utils.closeKeyBoard(editTextLostPassword, activity);
            // The check shows its own error dialog and returns false on bad input. The reset
            // dialog is dismissed either way, so the user has to open it again to retry.
            if (checkForgetPasswordAvailable(editTextLostPassword.getText().toString())) {
                // Kept in a field because sendForgetPasswordEvent sends this address and
                // showDialogResultForgetPassword shows it later, once the response arrives.
                emailForgotPassword = editTextLostPassword.getText().toString();
                sendForgetPasswordEvent();
            }
            dialog.dismiss();
        }

    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {
        if (dialog == dialogForgetPassword) {
            utils.closeKeyBoard(editTextLostPassword, activity);
            dialog.dismiss();
        }
    }

    /**
     * Dismisses whichever dialog had its neutral button pressed, with no other action.
     */
    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Any exception while building or showing the dialog is sent to Crashlytics instead of
     * crashing. This includes getString throwing IllegalStateException when the fragment is no
     * longer attached.
     */
    private void showDialogErrorConnection() {
        try {
            dialogErrorConnection = new BelralioDialog(getString(R.string.notification), getString(R.string.informations_no_valid),
                    getString(R.string.ok), this);
            dialogErrorConnection.show(fm, "NoConnection");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    View viewDialogOptin;

    /**
     * createRequestBody takes the partner flag first and the belralio flag second, the reverse of
     * this method's parameters, so keep the two orders in step when either signature changes.
     */
    private void doUserUpdateOptinsApi(boolean isOptinfidallChecked, boolean isOptinPartnerChecked) {
        showProgressDialog();

        // performActionWithFreshTokens refreshes an expired access token before running the
        // action. The action then saves the possibly refreshed state before making the PUT
        // request.
        AuthState authState = AuthStateManager.getInstance(activity).getCurrentAuthState();
        authState.performActionWithFreshTokens(getAuthorizationService(), new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                // An error is only logged, and the request still goes out with whatever
                // accessToken was passed in.
                if (ex != null) {
                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                }

                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                // The response comes back to onApiV7Success, which reaches the opt-in handler only
                // when the tag equals "UserUpdateOptinsPutApi".
                UserUpdateOptinsPutApi loginApi = new UserUpdateOptinsPutApi(loginFragment);
                try {
                    loginApi.createRequestBody(isOptinPartnerChecked, isOptinfidallChecked);
                    loginApi.call(context, accessToken);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both switches start from the stored ints, and any non-zero value counts as on. For example,
     * optin_belralio stored as 1 starts that switch checked, while a missing optin_partner key
     * falls back to 0 and starts unchecked.
     */
    private Dialog buildOptinDialog() {
        int optInBelralioInt = settings.getInt("optin_belralio", 0);
        boolean optinBelralio = (optInBelralioInt != 0);

        int optInPartnerInt = settings.getInt("optin_partner", 0);
        boolean optinPartner = (optInPartnerInt != 0);

        SwitchCompat toggleButtonBelralio = (SwitchCompat) viewDialogOptin.findViewById(R.id.toggle_button_belralio_service);
        toggleButtonBelralio.setChecked(optinBelralio);
        SwitchCompat toggleButtonPartner = (SwitchCompat) viewDialogOptin.findViewById(R.id.toggle_button_belralio_partners);
        toggleButtonPartner.setChecked(optinPartner);

        // The view is reused between dialogs and can still be attached to an earlier dialog's
        // content. A view that has a parent cannot be added again, so it is removed first.
        if (viewDialogOptin.getParent() != null) {
            ((ViewGroup) viewDialogOptin.getParent()).removeView(viewDialogOptin);
        }

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // OK sends the current switch states, belralio first and partner second, which matches the
        // parameter order of doUserUpdateOptinsApi. The home page then opens only from the success
        // handler. Cancel skips the update and goes straight to the home page.
        builder.setView(viewDialogOptin)
                .setPositiveButton(R.string.ok, (dialog, id) -> doUserUpdateOptinsApi(toggleButtonBelralio.isChecked(), toggleButtonPartner.isChecked()))
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    dialog.dismiss();
                    redirectToHomePage();
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Inflates a new layout on every call and stores its EditText, which onClickPositive and
     * onClickNegative later read. The dialog uses the tag "NoConnection", the same tag as the
     * error and result dialogs.
     */
    private void showDialogForgetPassword() {
        try {
            LayoutInflater myLayout = requireActivity().getLayoutInflater();
            View view = myLayout.inflate(R.layout.dialog_belralio_lost_password, null);
            editTextLostPassword = (EditText) view.findViewById(R.id.editText_lost_password);
            dialogForgetPassword = new BelralioDialog(getString(R.string.receive_password), getString(R.string.ok), getString(R.string.cancel), view, this);
            dialogForgetPassword.show(fm, "NoConnection");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the address that onClickPositive stored, on the line below the new_password text.
     */
    private void showDialogResultForgetPassword() {
        dialogResultForgetPassword = new BelralioDialog(getString(R.string.notification), getString(R.string.new_password) + "\n" + emailForgotPassword,
                getString(R.string.ok), this);
        dialogResultForgetPassword.show(fm, "NoConnection");
    }

    EditText editTextLostPassword;
    String email;
    ProgressDialog progressDialog;
    String emailForgotPassword;

    /**
     * Runs two nested fresh-token actions. The outer one saves the state and starts
     * UserGetMeGetApi, whose answer arrives later in onApiV7Success. The inner one starts right
     * after that request is sent, without waiting for its response, and registers the device.
     */
    private void doUserMeApi() {
        AuthState authState = AuthStateManager.getInstance(context).getCurrentAuthState();
        authState.performActionWithFreshTokens(getAuthorizationService(), new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                // A token error is only logged at this level, and the profile request is still
                // sent.
                if (ex != null) {
                    LogUtils.debug("APPOAUTH2", "ex: " + ex.getMessage());
                }

                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                UserGetMeGetApi loginApi = new UserGetMeGetApi(loginFragment);
                try {
                    loginApi.call(context, accessToken);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                AuthState authState = AuthStateManager.getInstance(activity).getCurrentAuthState();
                authState.performActionWithFreshTokens(getAuthorizationService(), new AuthState.AuthStateAction() {
                    @Override
                    public void execute(String accessToken, String idToken, AuthorizationException ex) {
                        // At this level a token error returns early, so the device is not
                        // registered, although the profile request above has already been sent.
                        if (ex != null) {
                            LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                            LogUtils.debug("APPAUTH2", "ex code : " + ex.code);
                            return;
                        }

                        AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                        // Any exception from the device upsert is logged and ignored, so it has no
                        // effect on the login outcome.
                        try {
                            DeviceUpsertPutApi deviceUpsertPutApi = new DeviceUpsertPutApi(activity);
                            deviceUpsertPutApi.createRequestBody(settings, activity);
                            deviceUpsertPutApi.call(activity, settings, accessToken);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    private boolean checkIfUserExistInSharedPreference() {
        if (settings.contains("id_user")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a progress dialog and then sends the reset request. onApiV7Success dismisses the
     * dialog for the reset tag, and onApiV7Failure dismisses it on failure. An exception before
     * the call is only logged, and the dialog stays up.
     */
    private void sendForgetPasswordEvent() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            UserResetPasswordPutApi api = new UserResetPasswordPutApi(this);
            api.createRequestBody(emailForgotPassword);
            api.call(activity);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("BELRALIO_V7_WS", "e : " + e.getMessage());
        }
    }

    private boolean checkIfLoginAndPasswordAvailable(String mail, String password) {
        if (mail.equals("")) {
            dialogEmailEmpty = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_valid_email),
                    getString(R.string.ok), this);
            dialogEmailEmpty.show(fm, "CheckPassword");
            return false;
        } else if (!isEmailValid(mail)) {
            dialogEmailUnavailable = new BelralioDialog(getString(R.string.checking), getString(R.string.must_enter_valid_email),
                    getString(R.string.yes_correct), getString(R.string.no), this);
            dialogEmailUnavailable.show(fm, "CheckEmail");
            return false;
        } else if (password.equals("")) {
            dialogPasswordIdentical = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_password),
                    getString(R.string.ok), this);
            dialogPasswordIdentical.show(fm, "CheckPassword");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks the empty case first, then the format, and stores either error dialog in the same
     * field. For example, "" gets the input_error title, "abc" gets the checking title, and only
     * an address that passes isEmailValid returns true.
     */
    private boolean checkForgetPasswordAvailable(String mail) {
        if (mail.equals("")) {
            dialogForgetPasswordError = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_valid_email),
                    getString(R.string.ok), this);
            dialogForgetPasswordError.show(fm, "CheckPassword");
            return false;
        } else if (!isEmailValid(mail)) {
            dialogForgetPasswordError = new BelralioDialog(getString(R.string.checking), getString(R.string.must_enter_valid_email),
                    getString(R.string.ok), this);
            dialogForgetPasswordError.show(fm, "CheckEmail");
            return false;
        } else {
            return true;
        }
    }

    private static boolean isEmailValid(String mail) {
        String EmailPattern = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(EmailPattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(mail);
        return matcher.matches();
    }

    /**
     * Marks the launch as a first connection. The fragment and its activity are not finished here.
     */
    private void redirectToHomePage() {
        Intent intent = new Intent(activity, HomePageActivity.class);
        intent.putExtra("isFirstConnection", true);
        startActivity(intent);
    }

    /**
     * The only caller passes false for syncTags.
     */
    private void batchProcessAfterLogIn(boolean syncTags, User user) {
        Utils.getBatchHelper(activity).processConnection(syncTags, user);
    }

    @Override
    public void onApiV7Success(JSONObject response, String tag) {
        // The reset and profile branches compare against the API classes' TAG constants, while the
        // opt-in branch compares against a literal. A response with any other tag is ignored, and
        // any progress dialog stays up.
        if (tag.equals(UserResetPasswordPutApi.TAG)) {
            try {
                String status = response.getString("status");
                if (status.equals("success")) {
                    // Only a "success" status shows the result dialog. Any other status, or a JSON
                    // error, just closes the progress dialog through the check below and shows
                    // nothing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showDialogResultForgetPassword();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both the success and the error paths, so the dialog is closed whatever
            // the status was.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if (tag.equals(UserGetMeGetApi.TAG)) {
            handleGetMeAfterLogin(response);
        } else if (tag.equals("UserUpdateOptinsPutApi")) {
            try {
                handleUserUpdateOptinsApi(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success "filled" is set, a success toast shown and the home page opened; any other status
     * ends in the error dialog. The
     * local opt-ins are only updated on success, and only for the stored id_user, or 1 when none
     * is stored.
     */
    private void handleUserUpdateOptinsApi(JSONObject response) throws JSONException {
        // A missing status, data or user key throws JSONException to onApiV7Success, which only
        // prints it. In that case no preference is written, no toast is shown and the home page
        // does not open.
        String status = response.getString("status");
        if (status.equals("success")) {
            JSONObject data = response.getJSONObject("data");
            JSONObject userApi = data.getJSONObject("user");
            int idUser = settings.getInt("id_user", 1);
            // Each boolean goes through boolToInt and is then concatenated into a string before it
            // is stored.
            datasource.updateUserOptin(idUser, "" + utils.boolToInt(userApi.getBoolean("is_optin_belralio")), "" + utils.boolToInt(userApi.getBoolean("is_optin_partner")));

            Utils.getBatchHelper(activity).saveUserTags(userApi);
        } else {
            // A non-success status goes to onApiV7Failure, which closes the progress dialog and
            // shows the error dialog. The return then skips the filled flag and the redirect.
            onApiV7Failure(response, "UserUpdateOptinsPutApi");
            return;
        }

        SharedPreferences.Editor editor = settings.edit();
        // Written only after a successful update.
        editor.putInt("filled", 1);
        editor.apply();

        Toast.makeText(activity, getResources().getString(R.string.modif_success), Toast.LENGTH_SHORT).show();
        redirectToHomePage();
    }

    private void handleGetMeAfterLogin(JSONObject response) {
        User userApi;
        boolean isOptinBelralio = false;
        boolean isOptinPartner = false;
        // Stays false unless the success branch runs to its end. The final decision below relies
        // on this, so any early exception leads to the error dialog.
        boolean isProfileLoaded = false;

        try {
            SharedPreferences.Editor editor = settings.edit();
            String status = response.getString("status");
            if (status.equals("success")) {
                JSONObject data = response.getJSONObject("data");
                JSONObject userApiJSONObject = data.getJSONObject("user");

                // 0 is the fallback for a missing key, so the replace step runs only when an
                // earlier login already stored an id_user.
                int idUser = settings.getInt("id_user", 0);
                if (idUser != 0) {
                    datasource.replaceIdUserApiByUuid(idUser, userApiJSONObject.getString("id"));
                }

                // A result of 0 makes the branch below create a new local user; any other value is
                // the row that gets updated.
                int idUserApi = datasource.checkIfUserExistInBDDV7(userApiJSONObject.getString("id"));

                // A flag that is missing or false both leave the variable false, so a server that
                // omits a flag counts as opted out. That is enough to bring up the opt-in dialog.
                if (userApiJSONObject.has("is_optin_partner")) {
                    if (userApiJSONObject.getBoolean("is_optin_partner")) {
                        isOptinPartner = true;
                    }
                }
                if (userApiJSONObject.has("is_optin_belralio")) {
                    if (userApiJSONObject.getBoolean("is_optin_belralio")) {
                        isOptinBelralio = true;
                    }
                }
                String number = "";
                // Optional fields that are missing become "" and a missing country becomes 0.
                // created_at and updated_at are read without a has check, so when one is absent
                // the JSON exception ends in the error dialog.
                if (idUserApi == 0) {
                    userApi = datasource.createUser(userApiJSONObject.getString("id"), userApiJSONObject.getString("email"), password, 1, 1, utils.boolToInt(isOptinBelralio), utils.boolToInt(isOptinPartner), 0,
                            Utils.getTimeStampFromWsDateV7Static(userApiJSONObject.getString("created_at")), Utils.getTimeStampFromWsDateV7Static(userApiJSONObject.getString("updated_at")),
                            "" + (userApiJSONObject.has("gender") ? userApiJSONObject.getString("gender"): ""), userApiJSONObject.has("first_name") ? userApiJSONObject.getString("first_name") : "" ,
                            userApiJSONObject.has("last_name") ? userApiJSONObject.getString("last_name") : "", userApiJSONObject.has("birthday") ? userApiJSONObject.getString("birthday") : "",
                            userApiJSONObject.has("address") ? userApiJSONObject.getString("address") : "",
                            userApiJSONObject.has("additional_address") ? userApiJSONObject.getString("additional_address") : "",
                            userApiJSONObject.has("zip_code") ? userApiJSONObject.getString("zip_code") : "",
                            userApiJSONObject.has("city") ? userApiJSONObject.getString("city") : "",
                            userApiJSONObject.has("country") ? Utils.getIdCountryByIsoAlpha2(userApiJSONObject.getString("country")) : 0,
                            userApiJSONObject.has("phone_number") ? userApiJSONObject.getString("phone_number") : number,
                            "", "");
                } else {
                    userApi = datasource.updateUser(idUserApi, "" + (userApiJSONObject.has("gender") ? userApiJSONObject.getString("gender"): ""), userApiJSONObject.has("first_name") ? userApiJSONObject.getString("first_name") : "" ,
                            userApiJSONObject.has("last_name") ? userApiJSONObject.getString("last_name") : "", userApiJSONObject.has("birthday") ? userApiJSONObject.getString("birthday") : "",
                            userApiJSONObject.has("address") ? userApiJSONObject.getString("address") : "",
                            userApiJSONObject.has("additional_address") ? userApiJSONObject.getString("additional_address") : "",
                            userApiJSONObject.has("zip_code") ? userApiJSONObject.getString("zip_code") : "",
                            userApiJSONObject.has("city") ? userApiJSONObject.getString("city") : "",
                            userApiJSONObject.has("country") ? Utils.getIdCountryByIsoAlpha2(userApiJSONObject.getString("country")) : 0,
                            userApiJSONObject.has("phone_number") ? userApiJSONObject.getString("phone_number") : number,
                            "", "0", "", utils.boolToInt(isOptinBelralio), utils.boolToInt(isOptinPartner), 1,
                            Utils.getTimeStampFromWsDateV7Static(userApiJSONObject.getString("updated_at")));
                }

                // The PayPal address and bank details are stored only when the server sends them.
                // The bank details need both keys and are saved as the BIC, one space, then the
                // IBAN; for example "B1" and "I1" become "B1 I1".
                if (userApiJSONObject.has("paypal_email")) {
                    datasource.updateUserLoginPaypal(userApi.getIdUser(), userApiJSONObject.getString("paypal_email"));
                }
                if (userApiJSONObject.has("bic") && userApiJSONObject.has("iban")) {
                    datasource.updateUserRib(userApi.getIdUser(), userApiJSONObject.getString("bic") + " " + userApiJSONObject.getString("iban"));
                }

                // The local id and the server id are saved together, so the next login takes the
                // non-zero id_user path above.
                editor.putInt("id_user", userApi.getIdUser());
                editor.putString("id_user_api", userApi.getIdUserApi());
                // Read back by the opt-in dialog, and by the v6 calls and their token refresh.
                editor.putInt("optin_belralio", userApi.getOptBelralio());
                editor.putInt("optin_partner", userApi.getOptPartners());
                // Copies the access token and its expiry time from the AppAuth state into plain
                // preferences.
                AuthState authState = AuthStateManager.getInstance(activity).getCurrentAuthState();
                editor.putString("access_token", authState.getAccessToken());
                editor.putLong("time_expired_token", authState.getAccessTokenExpirationTime());

                batchProcessAfterLogIn(false, userApi);
                // Set only after every database and preference step above has succeeded.
                isProfileLoaded = true;
            }
            // When an exception interrupts the branch, apply is skipped and none of the queued
            // preference keys are saved, though database writes already made stay in place.
            editor.apply();
        } catch (JSONException | SQLiteDatabaseLockedException e) {
            LogUtils.debug("BELRALIO_V7_WS", "e : " + e.getMessage());
        }

        // The null check covers flows where no progress dialog was ever created. The dialog is
        // closed in every outcome before the final choice is made.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A JSON error or a non-success status ends on the error dialog. Otherwise the opt-in
        // dialog shows unless both flags came back true.
        if (!isProfileLoaded) {
            showDialogErrorConnection();
        } else if (isOptinBelralio && isOptinPartner) {
            redirectToHomePage();
        } else {
            buildOptinDialog().show();
        }
    }

    @Override
    public void onApiV7Failure(JSONObject error, String tag) {
        // The error and tag are ignored: every failed call, including a reset request or an opt-in
        // update, leads to the same generic error dialog. handleUserUpdateOptinsApi also calls
        // this directly when the status is not success.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showDialogErrorConnection();
    }

    @Override
    public void onRetrieveAccessToken(String accessToken) {

    }
}
