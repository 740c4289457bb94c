/*
 * Runs the app's launch screen. It resets per-launch flags, signs the user out everywhere on the
 * first API v7 start, stores the device id and language, and sends the device upsert, either
 * anonymously or with a fresh OAuth token. Background tasks fetch a push token and an advertising
 * id and run one-time database migrations, each guarded by a flag in the "dataAll" preferences.
 * When the migrations finish, the main-thread callback sends card data and cashback requests and
 * starts the sync service. It then picks the next screen from the access-code setting, the login
 * state and the deep link values read in onCreate.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.helper.DatabaseHelper;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.NotificationPushHelper;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.CashbackAllGetApi;
import com.zalbevo.belralio.apiv7.service.DeviceAddCardsPutApi;
import com.zalbevo.belralio.apiv7.service.DeviceCardDetailUpsertBatchPutApi;
import com.zalbevo.belralio.apiv7.service.DeviceUpsertPutApi;
import com.zalbevo.belralio.utils.ServiceDatabase;
import com.zalbevo.singleton.RateAppSingleton;
import com.facebook.login.LoginManager;
import com.belralio.novactive.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.k.analyticstag.KAnalyticsTag;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.orhanobut.hawk.Hawk;
import com.lorveria.LorveRia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the API v7 listener so that request classes built with this activity can report
 * success and failure back here by tag.
 */
public class SplashScreenActivity  extends Activity implements ApiV7ListenerInterface {

    /** The Constant TAG. */
    public final static String TAG = "SplashScreenActivity";

    private JsonHttpResponseHandler responseHandler;

    private final KAnalyticsTag kAnalyticsTag = null;
    private double latitude = 0;
    private double longitude = 0;
	/** The context. */
	private final Context context = this;
	/** The shared preferences user. */
	SharedPreferences userDataSettings, settingsDataAll ;

	/**
	 * Set in onCreate before anything uses it. The background tasks and auth callbacks read it, so
	 * it is null only before onCreate runs.
	 */
	SplashScreenActivity activity ;
	/** The data source. */
	DataSource dataSource;
	/** The utils. */
    Utils utils;
	/** The device id. */
	String deviceId = "";
	/** Deep link values read from the launch intent. */
	private boolean isFromIntentToShowDealList;
	/**
	 * Deep link ids, where 0 means none: initializeVars resets them to 0 before
	 * initializeIntentFilter fills them.
	 */
	private int idDealFromIntent;
	private int idCardFromIntent;
    /**
     * Card found from a mycard deep link. It stays null when there is no such link, and only the
     * logged-in branch of initializeStartActivity reads it.
     */
    MyCard myCard = null ;

	/** The allow to go to next activity. */
    Boolean allowToGoToNextActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		/**
		 * Content View
		 * */
		setContentView(R.layout.layout_splash_screen);

        /**
         * Initialize Hawk Storage
         */
        Hawk.init(this).build() ;
        // Deleted on every launch, so the viewed-deals record lasts only until the app is next
        // started.
        Hawk.delete("KAWK_DEAL_ALREADY_VIEWED_KEY") ;

        // Assigned before logOutIfFirstV7Launch, which builds the Google sign-in client and the
        // widget update from it.
        activity = SplashScreenActivity.this ;

		// Both preference files are loaded here because logOutIfFirstV7Launch, called next, reads
		// dataAll flags and clears userData.
		settingsDataAll = getSharedPreferences("dataAll",
				Context.MODE_PRIVATE);
		userDataSettings = getSharedPreferences("userData",
				Context.MODE_PRIVATE);

        SharedPreferences printSettings = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // Clear the submitted print URL
        printSettings.edit().remove("print_url_submitted").apply();

        // Runs before device_id and locale are written below, so the userData clear on a first v7
        // launch does not erase them.
        logOutIfFirstV7Launch();

		try {
			SharedPreferences.Editor editor = userDataSettings.edit();
			// ANDROID_ID is stored as device_id in userData. The migration task writes the same
			// key again after the database updates.
			deviceId = Settings.Secure.getString(getApplicationContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
			editor.putString("device_id", deviceId);
			String lang;
			// Any language code containing fr maps to fr and every other language maps to en; for
			// example, a German device stores en.
			if (Locale.getDefault().getLanguage()
					.contains("fr")) {
				lang = "fr";
			} else {
				lang = "en";
			}
			editor.putString("locale", lang);
			editor.apply();
			userDataSettings = getSharedPreferences("userData",
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
        /**
		 * Intialise Data
		 * */
		initializeVars();

        Utils.getBatchHelper(activity).sendMobileNetworkLaunch() ;
        // Initialize AdMob SDK
        MobileAds.initialize(this);

        /**
         * Increase Notification counter push
         */
        NotificationPushHelper notificationPushHelper = new NotificationPushHelper(activity);
        notificationPushHelper.increaseCounter();

        // Needs the utils object created by initializeVars. A logged-in user sends the device
        // upsert with a fresh OAuth access token; otherwise the same upsert goes out without one.
        if(utils.currentUserIsLogged(activity)){
            /**
             * AuthenticateOAuth2
             * AppAuth
             */
            doAuthenticatedDeviceRegisterApi() ;

        }else{
            /**
             * Api Method to upsert an Anonymous Device to server
             * Api V7
             */
            doAnonymousDeviceRegisterApi() ;

        }

        /**
         * Initialize Intent Filters
         * */
        initializeIntentFilter();

        /**
         * Initialize App Review And Rating
         */
        try {

            // Failures are recorded to Crashlytics and caught here, so a review setup problem does
            // not stop the launch.
            RateAppSingleton.getInstance().initializeInAppReview(activity);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }


        makeMkdir();

		/***
		 * Bind the GCM push token
		 */
		new bindGCMData().execute();


        /**
         * Run database updates, then start the next activity
         */
        new DatabaseUpdateQueries().execute();

	}

    /**
     * Signs out of every provider when either flag is missing. purge_api_v7_auth_token is set here
     * at once, but database_update_api_v7 is set only when the background migration reaches that
     * step. So a launch whose migrations stop earlier signs out again next time.
     */
    private void logOutIfFirstV7Launch(){

        // Log out everything on the first launch with API v7

        if(!settingsDataAll.contains("database_update_api_v7") || !settingsDataAll.contains("purge_api_v7_auth_token")){

            /** Clear data */
            userDataSettings.edit().clear().apply();
            /** Clean auth prefs (appauth) */
            SharedPreferences authPrefs = getSharedPreferences("auth", MODE_PRIVATE);
            authPrefs.edit().clear().apply();
            /** Facebook LoginManager */
            LoginManager.getInstance().logOut();
            /** GoogleSignInOptions */
            String str = getString(R.string.default_web_client_id);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(str).requestEmail()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
            mGoogleSignInClient.signOut();
            Utils.getBatchHelper(activity).processDeconnection();
            Utils.updateAppWidgetProvider(activity.getApplicationContext());
            SharedPreferences.Editor editor = settingsDataAll.edit();
            editor.putInt("purge_api_v7_auth_token", 1);
            editor.apply();

        }

    }

	/**
	 * Applies the default locale and creates the pictures directory.
	 */
	private void makeMkdir() {
		// Keeps only the language and drops country and variant; for example, fr_CA becomes fr.
		// That locale becomes the process default and the application resources' locale.
		Locale locale = new Locale(Locale.getDefault().getLanguage());
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getApplicationContext().getResources()
				.updateConfiguration(config, null);
		// Folder on shared external storage. mkdirs returns false rather than throwing when the
		// folder already exists, and its result is not checked.
		File CaptureImage = new File(Environment.getExternalStorageDirectory()
                + "/Belralio/Pictures/");
		try {
			CaptureImage.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key so the splash screen opens no menu; every other key
		// gets default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * start service
	 */
	private void startBelralioService() {
		// The sync service starts only when a connection exists; an offline launch does not start
		// it here.
		if (Utils.haveInternetConnection() == true) {
			Intent intent = new Intent(activity,
					ServiceDatabase.class);
			getApplication().startService(intent);
		}
	}

    private void doCashbackGetAllApi(){

        // A new AuthorizationService is made per call and disposed inside the callback once the
        // request has been sent.
        final AuthorizationService authorizationService = new AuthorizationService(activity) ;

        AuthState authState = AuthStateManager.getInstance(activity)
                .getCurrentAuthState() ;

        // performActionWithFreshTokens refreshes the access token when needed before it invokes
        // the callback with the token or an error.
        authState.performActionWithFreshTokens(authorizationService, new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException ex) {

                // An auth error is only logged. The state is still saved and the cashback request
                // is still sent with the token passed in.
                if (ex != null) {

                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());

                }
                // Persists the current state, which may now hold a refreshed token, so later calls
                // reuse it.
                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState()) ;

                CashbackAllGetApi refundCreateApi = new CashbackAllGetApi(activity) ;

                try {
                    refundCreateApi.call(activity, accessToken);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                authorizationService.dispose();


            }
        });


    }


	/**
	 * read data from asset database insert it
	 */
	public void insertFromFile(String filename) throws IOException {
        // Opens the named asset. An IOException here propagates to the caller before any
        // transaction starts.
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = assetManager.open(filename);

		BufferedReader bReader = new BufferedReader(new InputStreamReader(
                inputStream));

		SQLiteDatabase sqLiteDatabase = DataSource.getDatabase();
		// All statements of the file run in one transaction, which is committed only if the read
		// loop ends without an exception.
		sqLiteDatabase.beginTransaction();
		try {

			// ready() ends the loop once no buffered input remains; each pass handles one
			// statement.
			while (bReader.ready()) {
				// Getting the line
				String insertStmt = bReader.readLine();

				if (insertStmt != null) {
					// A statement spread over several lines is joined until ";"
					if (!insertStmt.endsWith(";")) {
						StringBuilder stringBuilder = new StringBuilder(
								insertStmt);
						insertStmt = bReader.readLine();
						stringBuilder.append(insertStmt);

						// If the file ends before a ';', readLine returns null and endsWith
						// throws. The outer catch logs this, and endTransaction then rolls back
						// every statement run from this file.
						while (!insertStmt.endsWith(";")) {
							insertStmt = bReader.readLine();
							stringBuilder.append(insertStmt);
						}

						try {
							// A failing statement is only printed, so later statements still run
							// and the transaction can still commit.
							dataSource.execSQL(stringBuilder.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						try {
							dataSource.execSQL(insertStmt);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, "insertFromFile: error : " + e.getMessage() );
		} finally {
			sqLiteDatabase.endTransaction();
		}

		bReader.close();

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onRequestPermissionsResult(int, java.lang.String[],
	 * int[])
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the requested permission names, not grantResults, on to LorveRia after the
        // default handling.
        LorveRia.updatePermission(activity, permissions);

	}

	/**
	 * Reads the advertising id off the main thread, as AdvertisingIdClient requires, and stores it
	 * in userData.
	 */
	class getAdvertisingId extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			AdvertisingIdClient.Info adInfo = null;
			try {
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			}

			// adInfo stays null when the lookup fails with any of the three exceptions, and then
			// nothing is stored.
			if(adInfo!=null){
				String newVal = adInfo.getId();
				boolean userDataSettingsContainsValue = userDataSettings.contains("advertising_id");

                // Writes whenever the key is absent, empty or different from the new id. For
                // example, stored 'a1' with new 'b2' overwrites, while stored 'b2' with new 'b2'
                // skips the write.
                if (!userDataSettingsContainsValue
                        || (userDataSettingsContainsValue && userDataSettings.getString("advertising_id", "").equals(""))
                        || (userDataSettingsContainsValue && !userDataSettings.getString("advertising_id", "").equals(newVal))) {
                    SharedPreferences.Editor advertisingIdEdt = userDataSettings.edit();
                    advertisingIdEdt.putString("advertising_id", newVal);
                    // commit writes synchronously on this background thread, so the value is on
                    // disk before the task ends.
                    advertisingIdEdt.commit();
                }
			}

            return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

	/***
	 * Get Token Notifications
	 */
	class bindGCMData extends AsyncTask<Void, Void, Void> {

        InstanceID instanceID;

		@Override
		protected Void doInBackground(Void... params) {
			String token = "";
            instanceID = InstanceID.getInstance(activity);
			// Fetches a token only when none is stored or the stored one is empty. Offline, the
			// token stays empty and empty is saved, so the second run from the migration task's
			// onPostExecute, or a later launch, tries again.
			if (!userDataSettings.contains("token_push")
                    || (userDataSettings.contains("token_push") && userDataSettings.getString("token_push", "")
                    .equals(""))) {
				try {
					if (Utils.haveInternetConnection() == true) {
                        token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                                "GCM", null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
				SharedPreferences.Editor retrieveGCMEditor = userDataSettings
						.edit();
				retrieveGCMEditor.putString("token_push", token);
				retrieveGCMEditor.apply();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}


	/**
	 * Read deep link parameters from the launch intent
	 */
	private void initializeIntentFilter() {
        try {

            // Deep links come from the intent's data URI. A launch without data keeps the defaults
            // set by initializeVars.
            Uri data = getIntent().getData();

            if (null != data) {
                // A bonsplans link with id_deal sets the deal id, and one without it only asks for
                // the deal list. For example, host bonsplans with id_deal=42 sets idDealFromIntent
                // to 42.
                if (data.getHost().equals("bonsplans")
                        && data.getQueryParameter("id_deal") != null) {
                    idDealFromIntent = Integer.parseInt(data
                            .getQueryParameter("id_deal"));
                } else if (data.getHost().equals("bonsplans")) {
                    isFromIntentToShowDealList = true;
                } else if (data.getHost().equals("mycard")) {
                    // mycard and addcard links need an id_card parameter. Without it,
                    // parseInt(null) throws NumberFormatException and the catch below shows its
                    // message.
                    myCard = dataSource.getMyCardByIdCard(Integer.parseInt(data.getQueryParameter("id_card")));
                } else if (data.getHost().equals("addcard")) {
                    idCardFromIntent = Integer
                            .parseInt(data.getQueryParameter("id_card"));
                }
            }

        } catch (Exception e ) {
            e.printStackTrace();
            // Any parsing or lookup error, including a URI with no host, is shown as a long toast,
            // and launch continues with the default routing.
            Toast.makeText(SplashScreenActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}


    /**
	 * Initialize Data
	 */
	private void initializeVars() {
		// Re-reads userData and creates the data source and utils used by the login check, the
		// deep link lookup and the background tasks, so this must run before them.
		userDataSettings = getSharedPreferences("userData",
				Context.MODE_PRIVATE);
		dataSource = new DataSource(getApplicationContext());
        utils = new Utils(getApplicationContext());

		// Deep link values are reset here; initializeIntentFilter may overwrite them afterwards.
		isFromIntentToShowDealList = false;

		idDealFromIntent = 0;

		idCardFromIntent = 0;

        // RATE_MY_APP is set back to true on every launch.
        resetRateMyAppSharedPreferences();

	}

	private void resetRateMyAppSharedPreferences() {
		SharedPreferences.Editor editor = userDataSettings.edit();
		editor.putBoolean("RATE_MY_APP", true);
		editor.apply();
	}

	/**
	 * Chooses and starts the next screen, then finishes this one. An active access code wins over
	 * every deep link. A logged-in user is routed by deal, then my card, then add card; a
	 * logged-out user by add card, then deal. When nothing matches, every branch ends in Home.
	 */
	public void initializeStartActivity() {

        // Set before routing on every path, including the access code one.
        Hawk.put("TRIGGER_UPDATE_SOLDE_FROM_SPLASH", true) ;

        /**
         * Start Activity
         */
        SharedPreferences sharedPreferences = getSharedPreferences("userData", MODE_PRIVATE) ;

        /**
         * Verify if user enabled access code to start project and start Access Code Activity
         */
        if(sharedPreferences.contains("access_code_active") && sharedPreferences.getBoolean("access_code_active", false)){
            /**
             * Direct to access code activity
             */
            Intent intent = new Intent(this, AccessCodeActivity.class);
            startActivity(intent);
            finish();
        }

        else if(utils.currentUserIsLogged(SplashScreenActivity.this)){
            Intent mainActicityIntent ;

            if (idDealFromIntent != 0) {
                // When the deal is not in the local table, the link falls back to Home instead of
                // a detail screen.
                if (DataSource.getDealItemByIdDealInApi(idDealFromIntent) != null) {
                    mainActicityIntent = new Intent(SplashScreenActivity.this,
                            DealDetailActivity.class);
                    mainActicityIntent.putExtra("dealitem", DataSource.getDealItemByIdDealInApi(idDealFromIntent));
                } else {
                    mainActicityIntent = new Intent(SplashScreenActivity.this,
                            HomePageActivity.class);
                }
            }else if(myCard != null){
                LogUtils.debug("DEEPPP", "myCard = " + myCard.getEnseignNameMyCard());
                mainActicityIntent = new Intent(context,
                        MyCardActivity.class);
                mainActicityIntent.putExtra("idMyCardNumber", myCard.getId());
            }
            else if (idCardFromIntent != 0) {
                mainActicityIntent = new Intent(context,
                        CreateCardActivity.class);
                // The extra carries the card's uuid looked up locally, not the api id taken from
                // the link.
                mainActicityIntent.putExtra("cardUuid", dataSource.getCardByApiId(idCardFromIntent).getUuid());
            } else {
                mainActicityIntent = new Intent(SplashScreenActivity.this,
                        HomePageActivity.class);

                // A deal id from the launch intent's extras takes precedence over the deal-list
                // link. For example, deal_id_from_push=7 forwards 7, and showDealList is then not
                // set.
                if(getIntent().getIntExtra("deal_id_from_push", 0) != 0) {
                    mainActicityIntent.putExtra("deal_id_from_push", getIntent().getIntExtra("deal_id_from_push", 0));
                }else if (isFromIntentToShowDealList) {
                    mainActicityIntent.putExtra("showDealList", true);
                }

            }
            startActivity(mainActicityIntent);
            finish();

        } else {
            // When logged out, an add-card link is checked before a deal link, the reverse of the
            // logged-in order, and a mycard link is not used.
            if (idCardFromIntent != 0) {
                Intent mainActicityIntent = new Intent(context,
                        CreateCardActivity.class);
                mainActicityIntent.putExtra("cardUuid", dataSource.getCardByApiId(idCardFromIntent).getUuid());
                startActivity(mainActicityIntent);
                finish();
            } else {
                Intent mainActicityIntent;
                if (idDealFromIntent != 0) {
                    if (DataSource.getDealItemByIdDealInApi(idDealFromIntent) != null) {
                        mainActicityIntent = new Intent(SplashScreenActivity.this,
                                DealDetailActivity.class);
                        mainActicityIntent.putExtra("dealitem",
                                DataSource.getDealItemByIdDealInApi(idDealFromIntent));
                    } else {
                        mainActicityIntent = new Intent(SplashScreenActivity.this,
                                HomePageActivity.class);
                    }
                } else {
                    mainActicityIntent = new Intent(SplashScreenActivity.this,
                            HomePageActivity.class);
                    if(getIntent().getIntExtra("deal_id_from_push", 0) != 0) {
                        mainActicityIntent.putExtra("deal_id_from_push", getIntent().getIntExtra("deal_id_from_push", 0));
                    }else if (isFromIntentToShowDealList) {
                        mainActicityIntent.putExtra("showDealList", true);
                    }
                }
                startActivity(mainActicityIntent);
                finish();
            }

        }
	}

    /**
     * Refreshes the token if needed, saves the auth state and sends the device upsert with the
     * access token. On an auth error the upsert is skipped entirely, unlike the cashback call,
     * which still goes out.
     */
    public void doAuthenticatedDeviceRegisterApi() {

        final AuthorizationService authorizationService = new AuthorizationService(activity) ;

        AuthState authState = AuthStateManager.getInstance(activity)
                .getCurrentAuthState() ;

        authState.performActionWithFreshTokens(authorizationService, new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException ex) {

                // Disposed first, because the callback makes no further auth requests with this
                // service.
                authorizationService.dispose();

                if (ex != null) {

                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());

                    LogUtils.debug("APPAUTH2", "ex code : " + ex.code);

                }else{

                    AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState()) ;

                    try{
                        DeviceUpsertPutApi deviceUpsertPutApi = new DeviceUpsertPutApi(activity) ;
                        // The body is built from userData, which by now holds the device_id and
                        // locale written earlier in onCreate.
                        deviceUpsertPutApi.createRequestBody(userDataSettings, activity);

                        deviceUpsertPutApi.call(context, userDataSettings, accessToken);

                    }catch(Exception e ){
                        e.printStackTrace();
                        Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());
                    }



                }

            }
        });

    }

    private void handleAccessTokenResponse(
            TokenResponse tokenResponse,
            AuthorizationException authorizationException) {

        AuthState authState = AuthStateManager.getInstance(activity)
                .getCurrentAuthState() ;

        authState.update(tokenResponse, authorizationException);

        Log.d("BELRALIO_V7_WS", "handleAccessTokenResponse");

        if (authorizationException != null) {

            Log.d("BELRALIO_V7_WS", "authorizationException : " + authorizationException.getMessage());

        } else {

            doAuthenticatedDeviceRegisterApi();

        }

    }


    /**
     * Api Method to upsert an Anonymous Device to server
     * Api V7
     */
    public void doAnonymousDeviceRegisterApi() {

        try{

            DeviceUpsertPutApi deviceUpsertPutApi = new DeviceUpsertPutApi(activity) ;
            deviceUpsertPutApi.createRequestBody(userDataSettings, activity);

            // The same upsert as the authenticated path, but with an empty string passed where the
            // access token would go.
            String accesToken = "";

            deviceUpsertPutApi.call(context, userDataSettings, accesToken);

        }catch (Exception e ){

            Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());

            e.printStackTrace();

        }

    }

    @Override
    public void onApiV7Success(JSONObject response, String tag) {

        // Replies are matched on the tag string; any other tag is ignored here.
        if(tag.equals("DeviceUpsertPutApi")) {
            handleDeviceUpsertApi(response);
        }else if(tag.equals("CashbackCreatePostApi")) {
            handleCashbackGetAllApi(response);
        }
    }

    /**
     * Only a reply whose status is success is processed, and each cashback entry updates local
     * refund data.
     */
    private void handleCashbackGetAllApi(JSONObject response) {
        try {
            if(response.getString("status").equals("success")){
                JSONArray dataObjectArry = response.getJSONObject("data").getJSONArray("cashback");
                if(dataObjectArry.length()!=0) {
                    for (int i = 0; i < dataObjectArry.length(); i++) {
                        JSONObject refundObject = dataObjectArry.getJSONObject(i);
                        // The state code comes from
                        // current_cashback_state_history.cashback_state.code. waiting_processing
                        // is stored as accepted, and every other code is stored as received.
                        JSONObject refundObjectNewStatus = refundObject.getJSONObject("current_cashback_state_history").getJSONObject("cashback_state");
                        String refundDealApiId = refundObject.getJSONObject("deal").getString("id");
                        // A refund already known by its server id is updated in place. Otherwise
                        // the update goes through the deal id, with the server refund id passed
                        // along.
                        if(dataSource.isRefundDealByRefunDealApiIdExist(refundObject.getString("id"))){
                            dataSource.updateRefundDealStateByIdRefundDeal(
                                refundObject.getString("id"),
                                refundObjectNewStatus.getString("code").equals("waiting_processing") ? "accepted" : refundObjectNewStatus.getString("code"),
                                refundObject.getJSONObject("deal").getString("is_hidden")
                            );
                        }else {
                            dataSource.updateRefundDealStateByIdDeal(
                                    refundDealApiId,
                                    refundObject.getString("id"),
                                    refundObjectNewStatus.getString("code").equals("waiting_processing") ? "accepted" : refundObjectNewStatus.getString("code"),
                                    refundObject.getJSONObject("deal").getString("is_hidden")
                            );
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key in any entry aborts the remaining entries, and the error is recorded
            // to Crashlytics.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e) ;
        }
    }

    /**
     * Stores the device creation date returned by the device upsert call
     */
    public void handleDeviceUpsertApi(JSONObject response) {
        try {
            SharedPreferences userDataSharedPreference = getSharedPreferences("userData", MODE_PRIVATE);
            SharedPreferences.Editor editor = userDataSharedPreference.edit() ;
            // Reads data.device.created_at. A missing level throws JSONException, and nothing is
            // saved.
            String device_creation_date = response.getJSONObject("data").getJSONObject("device").getString("created_at") ;
            editor.putString("belralio_device_creation_date", device_creation_date) ;
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onApiV7Failure(JSONObject response, String tag) {

        // Failures are only logged for every tag, so a registration or card sync error does not
        // block routing.
        LogUtils.debugLong("BELRALIO_V7_WS", "onApiV7Failure, response : " + response) ;

    }

    /**
     * Api Method to upsert the device card details in batch
     * Api V7
     */
    private void apiUpsertBatchDeviceCardDetailV7(){
        try {

            DeviceCardDetailUpsertBatchPutApi deviceCardDetailUpsertBatchPutApi = new DeviceCardDetailUpsertBatchPutApi(SplashScreenActivity.this) ;

            // The batch body is built from the local database, and this runs only after the
            // migrations have finished.
            deviceCardDetailUpsertBatchPutApi.createRequestBody(dataSource);

            deviceCardDetailUpsertBatchPutApi.call(context, userDataSettings);

        } catch (Exception e) {     // catches ANY exception
            Log.e("BELRALIO_V7_WS", "exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Api Method to add the device cards to server
     * Api V7
     */
    private void apiAddCardsDeviceDataV7(){
        try {

            DeviceAddCardsPutApi deviceAddCardsPutApi
                    = new DeviceAddCardsPutApi(this) ;

            // Built from both userData and the database. Any exception is logged and does not
            // interrupt onPostExecute.
            deviceAddCardsPutApi.createRequestBody(userDataSettings, dataSource);

            deviceAddCardsPutApi.call(context, userDataSettings);

        } catch (Exception e) {     // catches ANY exception

            Log.e("BELRALIO_V7_WS", "exception: " + e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * Runs the pending database updates, then the API calls and the next activity.
     */
    class DatabaseUpdateQueries extends AsyncTask<Void, Void, Void> {

        /**
         * Each step runs once per install. It is skipped when its key exists in dataAll, and its
         * key is written right after the step returns.
         */
        @Override
        protected Void doInBackground(Void... params) {

            try {

                // DatabaseUpdate of database
                SharedPreferences.Editor editor = settingsDataAll.edit();
                SQLiteDatabase sqLiteDatabase = DataSource.getDatabase();
                // All migration steps share one transaction. The catch below also marks it
                // successful, so steps completed before a failure are committed.
                sqLiteDatabase.beginTransaction();
                try {
                    if (!settingsDataAll
                            .contains("database_update_number_card_to_varchar")) {
                        DatabaseHelper
                                .updateDatabaseNumberCardToVarchar(getApplicationContext());
                        editor.putInt("database_update_number_card_to_varchar", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_odr")) {
                        DatabaseHelper
                                .updateDatabaseUpdateOdr(getApplicationContext());
                        editor.putInt("database_update_odr", 1);
                        editor.apply();
                    }
                    if (!settingsDataAll.contains("database_update_important_deal")) {
                        DatabaseHelper
                                .updateDatabaseUpdateImportantDeals(getApplicationContext());
                        editor.putInt("database_update_important_deal", 1);
                        editor.apply();

                    }

                    if (!settingsDataAll.contains("add_position_to_my_card")) {
                        try {
                            DatabaseHelper
                                    .addPositionToMyCard(getApplicationContext());
                            // Positions follow the order returned by getAllUserCard; for example,
                            // three cards get 0, 1 and 2. id_user falls back to 0 when absent.
                            List<MyCard> allUserCards = dataSource
                                    .getAllUserCard(userDataSettings.getInt(
                                            "id_user", 0));
                            for (int i = 0; i < allUserCards.size(); i++) {

                                dataSource.updateMyCardPosition(allUserCards
                                        .get(i).getIdMyCard(), i);
                            }
                            editor.putInt("add_position_to_my_card", 1);
                            editor.apply();
                        } catch (Exception e) {
                            // An error here is logged and the remaining steps still run, but the
                            // flag stays unset, so this step repeats on the next launch.
                            e.printStackTrace();
                            LogUtils.debug("DEBUG_DB", e.getMessage());
                        }
                    }

                    if (!settingsDataAll.contains("database_update_favorite_deleted_deal")) {
                        DatabaseHelper
                                .addIsFavoriteAndIsDeletedToMyDeal(getApplicationContext());
                        editor.putInt("database_update_favorite_deleted_deal", 1);
                        editor.apply();

                    }
                    if (!settingsDataAll.contains("database_update_count_reimbursment_deal_deal")) {
                        DatabaseHelper
                                .addDealCappingAndNumberOfReimbursmentForDealToMyDeal(getApplicationContext());
                        editor.putInt("database_update_count_reimbursment_deal_deal", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_help_solde_my_cards")) {
                        DatabaseHelper
                                .addHelpSoldeLoginAndPasswordForMyCards(getApplicationContext());
                        editor.putInt("database_update_help_solde_my_cards", 1);
                        editor.apply();
                    }
                    if (!settingsDataAll.contains("database_update_premium")) {
                        DatabaseHelper
                                .addPremiumFieldsToDeal(getApplicationContext());
                        editor.putInt("database_update_premium", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_add_barcode_field_into_refund")) {
                        DatabaseHelper
                                .addBarcodeFieldToRefundDeal(getApplicationContext());
                        editor.putInt("database_add_barcode_field_into_refund", 1);
                        editor.apply();
                    }


                    if (!settingsDataAll.contains("database_update_adult_only")) {
                        DatabaseHelper
                                .addAdultOnlyFieldToDeal(getApplicationContext());
                        editor.putInt("database_update_adult_only", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_area_of_interest")) {
                        DatabaseHelper
                                .addAreaOfInterestEntity(getApplicationContext());
                        editor.putInt("database_update_area_of_interest", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_number_of_reimbursement_by_user")) {
                        DatabaseHelper
                                .addNumberOfReimbursementByUsertoDeal(getApplicationContext());
                        editor.putInt("database_update_number_of_reimbursement_by_user", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_ads_interstitial")) {
                        DatabaseHelper
                                .addAdsInterstitialImagetoDeal(getApplicationContext());
                        editor.putInt("database_update_ads_interstitial", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_odr_amount_infos_deals")) {
                        DatabaseHelper
                                .addOdrInfosToDeal(getApplicationContext());
                        editor.putInt("database_update_odr_amount_infos_deals", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_api_v7")) {
                        DatabaseHelper
                                .updateDBAPIV7(getApplicationContext());
                        // Writing this flag is what stops logOutIfFirstV7Launch from signing out
                        // on later launches.
                        editor.putInt("database_update_api_v7", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_api_v71")) {
                        DatabaseHelper
                                .updateDBAPIV71(getApplicationContext());
                        editor.putInt("database_update_api_v71", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_api_v71_data")) {
                        try {
                            // The flag below is set even when the asset cannot be opened, so this
                            // seed runs at most once.
                            insertFromFile("initialize_database.sql");
                        } catch (IOException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        // opened_number is reset to 0 together with this seed.
                        editor.putInt("opened_number", 0);

                        editor.putInt("database_update_api_v71_data", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_card_barcode_type")) {
                        try {
                            insertFromFile("update_card_barcode_type.sql");
                        } catch (IOException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        editor.putInt("database_update_card_barcode_type", 1);
                        editor.apply();
                    }

                    if (!settingsDataAll.contains("database_update_is_hidden")) {
                        DatabaseHelper.addIsHiddenRefundDeal();

                        editor.putInt("database_update_is_hidden", 1);
                        editor.apply();
                    }

                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception e){
                    // An exception skips all later steps of this run. The failed step's flag is
                    // not written, so it and the steps after it run again on the next launch.
                    Log.e(TAG, "doInBackground: " + e.getMessage() );
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }

                SharedPreferences.Editor userDatasSettingsrEdit = userDataSettings
                        .edit();
                // device_id and locale are written again after the migrations, using the same
                // rules as in onCreate.
                deviceId = Settings.Secure
                        .getString(getApplicationContext()
                                        .getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                userDatasSettingsrEdit.putString(
                        "device_id", deviceId);
                String lang;
                if (Locale.getDefault().getLanguage()
                        .contains("fr")) {
                    lang = "fr";
                } else {
                    lang = "en";
                }
                userDatasSettingsrEdit.putString(
                        "locale", lang);
                userDatasSettingsrEdit.apply();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the migrations, so the card requests read the migrated
            // tables. Routing comes last because it finishes this activity.
            super.onPostExecute(result);

            apiAddCardsDeviceDataV7();

            apiUpsertBatchDeviceCardDetailV7();

            // Cashback states are fetched only for a logged-in user, since that request goes
            // through the stored auth state.
            if(utils.currentUserIsLogged(activity)){
                doCashbackGetAllApi();
            }

            startBelralioService();

            // A second push token attempt. It does nothing when the first run already stored a
            // non-empty token.
            new bindGCMData().execute();

            new getAdvertisingId().execute();

            if (userDataSettings.contains("is_order_alpha")) {

                try {

                    // getInt throws ClassCastException if is_order_alpha was saved with another
                    // type; the catch then replaces it with the int 1.
                    int isOrderAlpha = userDataSettings.getInt("is_order_alpha", 1);

                }catch (Exception e) {
                    e.printStackTrace();
                    userDataSettings.edit().remove("is_order_alpha").apply();
                    userDataSettings.edit().putInt("is_order_alpha", 1).apply();
                }

            }

            Utils.updateAppWidget(activity.getApplicationContext());

            initializeStartActivity();

        }

    }

}
