/*
 * Asks the user to turn on notifications when they are disabled for the app. The dialog's positive
 * button opens the app's system settings page. Two triggers are kept in "userData": a counter
 * increased by increaseCounter and checked for "homepage", and a flag set by setRefundJustSent and
 * checked for "deal". Callers must update the trigger before calling
 * showNotificationPushDialogInfos. Nothing is shown while notifications are enabled.
 */
package com.zalbevo.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belralio.novactive.R;

public class NotificationPushHelper {


    private final Activity activity;
    private final SharedPreferences settings;


    public NotificationPushHelper(Activity activity) {
        this.activity = activity;
        this.settings = activity.getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    private boolean notificationIsEnabled(){
        boolean isEnabled = false;
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(activity);

        isEnabled = managerCompat.areNotificationsEnabled();

        return isEnabled;
    }

    public void setRefundJustSent(boolean value){
        SharedPreferences.Editor e = settings.edit();
        e.putBoolean("refund_is_just_sent", value);
        e.apply();

    }

    public void increaseCounter(){
        if(!notificationIsEnabled()){
            // The counter grows only while notifications are off, so enabling them freezes it.
            setCounter(settings.getInt("counter_for_notification_dialog", 0) + 1);
        }
    }

    private void setCounter(int newCounter){
        SharedPreferences.Editor e = settings.edit();
        e.putInt("counter_for_notification_dialog", newCounter);
        e.apply();
    }

    private boolean refundIsJustSent(){
        return settings.getBoolean("refund_is_just_sent", false);
    }

    public void showNotificationPushDialogInfos(String from){

        if(!notificationIsEnabled()){

            switch (from){

                case "homepage":
                    // The dialog fires only when the count is exactly 9. Resetting it to 0 starts
                    // the next cycle of nine.
                    if(settings.getInt("counter_for_notification_dialog", 0) == 9){

                        // Reinitialisation du comptage
                        setCounter(0);
                        showDialog();

                    }
                    break;

                case "deal":
                    if(refundIsJustSent()){

                        setRefundJustSent(false);
                        showDialog();
                    }
                    break;
            }
        }
    }

    private void showDialog() {

        // Clearing the flag here means a dialog shown from "homepage" also uses up a pending
        // refund trigger, so two dialogs are not shown one after the other.
        setRefundJustSent(false);

        // On affiche le message de demande de notification
        new MaterialDialog.Builder(activity)
                .title(R.string.title_activity_notifications)
                .content(R.string.text_notif)
                .positiveText(R.string.autorize)
                .negativeText(R.string.cancel)
                .onPositive((dialog1, which) -> goToAppSettings())
                .onNegative((dialog12, which) -> dialog12.dismiss())
                .show();
    }

    private void goToAppSettings() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(i);
    }
}
