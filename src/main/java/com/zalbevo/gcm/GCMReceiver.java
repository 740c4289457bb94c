/*
 * Turns an incoming push broadcast into a system notification. onReceive passes the "message" and
 * "data" extras to generateNotification, which reads the deep link, image path, title and campaign
 * and deal ids from the data JSON, builds the tap action through initializeIntent and
 * getPendingIntent, and posts either a big-picture notification once Glide has loaded the image or
 * a plain one. Both paths end in notifyBelralio, which applies the color, creates the channel on
 * Android O and later or plays the push sound before that, and posts under a fixed id.
 */
package com.zalbevo.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalbevo.push.BridgeActivity;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMReceiver extends BroadcastReceiver {
    /**
     * Channel id and name used for every notification on Android O and later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    public static final String NOTIFICATION_CHANNEL_NAME = "Cardbox";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a "data" extra are ignored; any exception is recorded to Crashlytics
        // instead of escaping onReceive.
        try {
            if(intent.getStringExtra("data") != null &&
               !intent.getStringExtra("data").equals(null)) {
                generateNotification(context, intent.getStringExtra("message"), intent.getStringExtra("data"));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void generateNotification(Context context, String message, String data) {
        final String finalMessage;
        final String finalTitle;
        // Defaults used when the JSON lacks a key: no deep link, title "Cardbox", no image, and 0
        // meaning no campaign or deal.
        String deeplink = "";
        String title = "Cardbox";
        String mimageUrl = "";
        int campaignId = 0;
        int dealId = 0;

        // unescapeJava turns escape sequences written as text, such as a backslash followed by n,
        // into the characters they denote.
        message = StringEscapeUtils.unescapeJava(message);
        /*
         * Get deep link and title from payload
         */
        try {
            // If parsing fails midway, keys read before the failure keep their values and the rest
            // keep the defaults; a notification is still posted.
            JSONObject dataJson = new JSONObject(data);

            if (dataJson.has("deeplink")) {
                deeplink = dataJson.getString("deeplink");
            }

            if (dataJson.has("media-url") && dataJson.getString("media-url") != null) {
                mimageUrl = dataJson.getString("media-url");
            }

            if (dataJson.has("title")) {
                title = dataJson.getString("title");
            }

            if (dataJson.has("deal_id")) {
                dealId = dataJson.getInt("deal_id");
            }

            if (dataJson.has("campaign_id")) {
                campaignId = dataJson.getInt("campaign_id");
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        title = StringEscapeUtils.unescapeJava(title);
        // Final copies are needed because the Glide callback, an anonymous class, can only capture
        // final or effectively final locals.
        finalMessage = message;
        finalTitle = title;

        //Init push action to bridge activity
        Intent intent = initializeIntent(deeplink, context, campaignId, dealId);
        final PendingIntent contentIntent = getPendingIntent(context, intent);

        // Glide loads asynchronously, so with an image the notification is posted later from one
        // of the two callbacks, not before this method returns.
        if (!mimageUrl.isEmpty()) {
            //Check if link is not already complete with prod server.
            if (!mimageUrl.contains("http")) {
                // A path without "http" is taken as relative and prefixed with the media host, so
                // "/img/a.jpg" becomes the host URL followed by that path.
                mimageUrl = "https://www.media-host.example" + mimageUrl;
            }

            //Push message with drawable
            Glide.with(context)
                .load(mimageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                     @Override
                     public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                         // The loaded bitmap is shown expanded through BigPictureStyle.
                         NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                             .setSmallIcon(getNotificationIcon())
                             .setContentTitle(finalTitle)
                             .setAutoCancel(true)
                             .setContentText(finalMessage)
                             .setContentIntent(contentIntent)
                             .setStyle(new NotificationCompat.BigPictureStyle()
                                 .bigPicture(resource)).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                         notifyBelralio(notificationBuilder, context);
                     }

                     @Override
                     public void onLoadFailed(Exception e, Drawable errorDrawable) {
                         // The image could not be loaded, so the notification is posted without it.
                         notifyWithoutPicture(context, finalTitle, finalMessage, contentIntent);
                     }
               });

        } else {
            //Push message without drawable
            notifyWithoutPicture(context, finalTitle, finalMessage, contentIntent);
        }
    }

    private static void notifyWithoutPicture(Context context, String title, String message, PendingIntent contentIntent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(getNotificationIcon())
            .setContentTitle(title)
            .setAutoCancel(true)
            .setContentText(message)
            .setContentIntent(contentIntent).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        notifyBelralio(notificationBuilder, context);
    }

    private static Intent initializeIntent(String deeplink, Context context, int campaignId, int dealId) {
        //Init push action to bridge activity
        Intent intent;
        //Test if we found a predefined deep link.
        if (!deeplink.isEmpty()) {
            // A deep link takes precedence: the tap opens it through a VIEW intent and the
            // campaign and deal ids are not attached.
            intent = new Intent(
                "android.intent.action.VIEW").setData(Uri.parse(deeplink));
        } else {
            // Otherwise the tap opens BridgeActivity, with each id added only when it is non-zero.
            intent = new Intent(context.getApplicationContext(), BridgeActivity.class);

            if (campaignId != 0) {
                intent.putExtra("campaign_id", campaignId);
            }

            if (dealId != 0) {
                intent.putExtra("deal_id", dealId);
            }
        }
        // CLEAR_TOP brings an existing instance of the target activity forward and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private static PendingIntent getPendingIntent(Context context, Intent intent) {
        // Request code 0 is shared by every push, so FLAG_UPDATE_CURRENT makes the newest intent's
        // data and extras replace those of a pending intent from an earlier push; FLAG_ONE_SHOT
        // lets it fire once.
        return PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static void playSong(Context context) {
        MediaPlayer mp;
        // Plays the raw push sound once on the music stream; the completion listener releases the
        // player after playback.
        mp = MediaPlayer.create(context, R.raw.pushsound);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setLooping(false);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    private static void setColor(NotificationCompat.Builder notificationBuilder, Context context) {
        int color = ContextCompat.getColor(context,R.color.purpleText);

        notificationBuilder.setColor(color);
    }

    private static int getNotificationIcon() {
        return R.drawable.logo_icon_push;
    }

    private static void notifyBelralio(NotificationCompat.Builder notificationBuilder, Context context) {
        setColor(notificationBuilder, context);

        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later the channel created here decides how the notification alerts; earlier
        // versions get the sound from playSong instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            playSong(context);
        }

        // The fixed id 1 makes each new push replace the notification already shown.
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Logs each extra's key, value and value class under the DEBUG_PUSH tag.
     */
    private static void printPayload(Intent intent) {
        //Logging
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                Log.d("DEBUG_PUSH", String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
            }
        }
    }
}
