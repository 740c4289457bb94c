package com.zalbevo.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalbevo.singleton.RateAppSingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Asks for an in-app review every fifth call to process() until the app is marked as rated.
 */
public class RateAppHelper {

    protected Activity activity;
    protected SharedPreferences settings;

    public RateAppHelper(Activity activity) {
        this.activity = activity;

        settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);

        // After construction, all three keys exist, so the contains checks in process() pass.
        initSharedPreferences();

    }

    public void process(){

        LogUtils.debug("DEBUG_INDAPPREVIEW", "process");

        // Nothing happens once is_rated is true.
        if(settings.contains("is_rated")){
            if(!settings.getBoolean("is_rated", false)){
                // User n'a pas encore noté l'application

                if(settings.contains("rate_app_counter")){

                    // On incrément la valeur dans les SharedPreferences
                    SharedPreferences.Editor e = settings.edit();
                    e.putInt("rate_app_counter",
                            settings.getInt("rate_app_counter", 0) + 1);
                    // apply() updates the in-memory values at once, so the reads below see the
                    // incremented counter.
                    e.apply();
                    LogUtils.debug("DEBUG_INDAPPREVIEW"
                            , "rate_app_counter : " + settings.getInt("rate_app_counter", 0));
                    // Fires at counter values 5, 10, 15 and so on, but only while
                    // max_request_rate_app is below 3.
                    if(settings.getInt("rate_app_counter", 0) != 0 &&
                            settings.getInt("rate_app_counter", 0) % 5 == 0 &&
                            settings.getInt("max_request_rate_app", 0) < 3){
                        try {
                            RateAppSingleton.getInstance().askInAppReview(activity);

                        }catch (Exception e1){
                            // A failed review request is only reported, and the counter has
                            // already advanced.
                            FirebaseCrashlytics.getInstance().recordException(e1);
                        }
                    }
                }else{

                    // On enregistre 0 pour le compteur qui sert à demander à l'utilisateur s'il
                    // désire noter l'application ou pas.

                    SharedPreferences.Editor e = settings.edit();
                    e.putInt("rate_app_counter", 0);
                    e.apply();
                }
            }
        }
    }

    // Cette méthode initialise les clefs de sharedpreferences
    // s'il ne sont présent.
    private void initSharedPreferences(){
        // Si la clef n'existe pas encore, on situe dans les shared pref
        // que le user n'a pas encore noté l'application
        SharedPreferences.Editor editor;

        if (!settings.contains("is_rated")) {
            editor = settings.edit();
            editor.putBoolean("is_rated", false);
            editor.apply();

        }
        if (!settings.contains("rate_app_counter")) {
            editor = settings.edit();
            editor.putInt("rate_app_counter", 0);
            editor.apply();

        }

        if (!settings.contains("max_request_rate_app")) {
            editor = settings.edit();
            editor.putInt("max_request_rate_app", 0);
            editor.apply();
        }
    }
}
