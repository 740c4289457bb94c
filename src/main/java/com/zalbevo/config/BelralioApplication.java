/*
 * Sets up the process-wide services once when the app starts. These are multidex, a named Firebase
 * app, the Batch SDK, device-id and locale preferences, the image loader, the Facebook SDK, and
 * the default Firebase app with Crashlytics. onCreate runs these steps in that order. A failure
 * while writing the device id is caught and passed to LogUtils.debug, whose body is empty. Every
 * helper in this package shares the same "userData" preferences file, which is set up here.
 */
package com.zalbevo.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.belralio.novactive.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

public class BelralioApplication extends MultiDexApplication {

    Application app;
    SharedPreferences settings;

    @Override
    protected void attachBaseContext(Context ctxt) {
        super.attachBaseContext(ctxt);

        // MultiDex.install has to run in attachBaseContext, before classes from secondary dex
        // files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;
        // This is the same preferences file that BatchHelper, NotificationPushHelper and
        // RateAppHelper open.
        settings = getSharedPreferences("userData", MODE_PRIVATE);
        initializeFirebase();
        initializeBatch();
        try {
            initializeDeviceId(settings);
        }catch (Exception ex){
            LogUtils.debug("DEBUG_BELRALIO",ex.getMessage());
        }

        // Create default options which will be used for every
        //  displayImage(...) call if no options will be passed to this method
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);//our initilisation with configuration



        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Initializes the default Firebase app, separate from the "Belralio" instance created in
        // initializeFirebase.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Both values are rewritten on every launch. device_id comes from ANDROID_ID. locale is "fr"
     * when the device language contains "fr" and "en" otherwise, and BatchHelper later sends it as
     * the region.
     */
    private void initializeDeviceId(SharedPreferences settings){
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("device_id",Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        editor.putString("locale",
                Locale.getDefault().getLanguage().contains("fr") ? "fr" : "en");
        editor.apply();
    }

    private void initializeBatch(){
        // Initialisation de la clef pour l'identifiant du SDK Batch
        Batch.setConfig(new Config(Constant.BATCH_API_KEY_LIVE));

        // The lifecycle helper lets Batch follow activity start and stop events without a call in
        // each activity.
        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());

        // NoDisture
        Batch.Messaging.setDoNotDisturbEnabled(true);

        // Set Small Icon for Batch
        Batch.Push.setSmallIconResourceId(R.drawable.logo_icon_push);

        /**Set Sound for batch**/
        Batch.Push.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.belralio_notef));
    }

    private void initializeFirebase(){
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
                .setProjectId("YOUR_FIREBASE_PROJECT_ID")
                .setApiKey("YOUR_FIREBASE_API_KEY")
                .build();
        // The name "Belralio" creates a second app instance. FirebaseApp.getInstance() and
        // Crashlytics use the default app, which is initialised later in onCreate.
        FirebaseApp.initializeApp(/*context=*/ this, options, "Belralio");
    }

}
