/*
 * Drives the Play in-app review flow for the whole process. initializeInAppReview asks Play for a
 * ReviewInfo asynchronously and caches it. askInAppReview later launches the flow with that cached
 * value, does nothing until a request has succeeded, and on success stores is_rated=true in the
 * userData preferences. The two calls must happen in that order, with the first callback finished
 * before asking.
 */
package com.zalbevo.singleton;

import android.app.Activity;
import android.content.SharedPreferences;

import com.zalbevo.config.LogUtils;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public final class RateAppSingleton {

    private static volatile RateAppSingleton _instance;

    ReviewManager manager;
    ReviewInfo reviewInfo;

    private RateAppSingleton() { }

    public final static RateAppSingleton getInstance(){
        if(_instance == null){
            synchronized(RateAppSingleton.class) {
                if(_instance == null) {
                    _instance = new RateAppSingleton();
                }
            }
        }
        return _instance;
    }

    public void initializeInAppReview(final Activity activity){
        manager = ReviewManagerFactory.create(activity);
        // The result arrives later, in the callback; until then reviewInfo keeps its previous
        // value, null at first.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            LogUtils.debug("DEBUG_INDAPPREVIEW" , "success");
            if(task.isSuccessful()){
                reviewInfo = task.getResult();
            }
            else{
                // A failed request clears the cache, so askInAppReview returns early.
                reviewInfo = null;
            }
        });

        request.addOnFailureListener(e -> LogUtils.debug("DEBUG_INDAPPREVIEW" , "message : "+e.getMessage()));

    }

    public void askInAppReview(final Activity activity){
        LogUtils.debug("DEBUG_INDAPPREVIEW" , "askInAppReview");
        // Returns quietly when no successful request has been cached yet.
        if (reviewInfo == null) {
            return;
        }
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(task -> {

        });

        // apply writes the flag asynchronously, so the activity is not blocked while the
        // preference is saved.
        flow.addOnSuccessListener(aVoid -> {
            SharedPreferences settings = activity.getSharedPreferences("userData", 0);
            SharedPreferences.Editor editor = settings.edit();

            editor.putBoolean("is_rated", true);
            editor.apply();
        });

        flow.addOnFailureListener(e -> LogUtils.debug("DEBUG_INDAPPREVIEW" , "message : "+e.getMessage()));

    }
}
