/*
 * Stand-in for the Batch SDK (com.batch.android, not served by any registry here): a plain local
 * push/messaging service. It keeps the user data and tracked events in memory and holds an inbox
 * filled through Batch.Inbox.addNotification (the push receiver path or a test hands notifications
 * to it, since nothing comes from a server).
 */
package com.batch.android;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Batch {

    static Config config;

    private Batch() { }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static final class User {

        static final Map<String, Object> attributes = new HashMap<>();
        static final Map<String, Set<String>> tags = new HashMap<>();
        static String identifier;
        static String language;
        static String region;
        /** One {name, label} pair per tracked event, oldest first. */
        static final List<String[]> events = new ArrayList<>();
        static Location location;

        private User() { }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String name, String label) {
            events.add(new String[]{name, label});
        }

        public static void trackLocation(Location location) {
            User.location = location;
        }
    }

    public static final class Push {

        static int smallIconResourceId;
        static Uri sound;

        private Push() { }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }

        public static void setSound(Uri uri) {
            sound = uri;
        }
    }

    public static final class Messaging {

        static boolean doNotDisturbEnabled;

        private Messaging() { }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturbEnabled = enabled;
        }
    }

    public static final class Inbox {

        /** Every notification handed to the inbox, newest first. */
        static final List<BatchInboxNotificationContent> notifications = new ArrayList<>();

        private Inbox() { }

        public static BatchInboxFetcher getFetcher(Context context) {
            return new BatchInboxFetcher();
        }

        /**
         * Puts a new unread notification at the top of the inbox. deeplink and bigPictureURL may be
         * null.
         */
        public static void addNotification(String title, String body, String deeplink, String bigPictureURL) {
            notifications.add(0, new BatchInboxNotificationContent(title, body, new Date(),
                    new BatchPushPayload(deeplink, bigPictureURL)));
        }
    }
}
