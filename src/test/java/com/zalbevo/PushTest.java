/*
 * Simulates push delivery by broadcasting the cloud messaging receive intent into the app, then
 * checks the posted notification and follows its tap intent through the bridge, launch and home
 * screens. The inbox tests seed and read Batch.Inbox's private static notification list by
 * reflection, checking read and deleted flags after taps on the inbox rows. Each test runs between
 * AppRun.backend and AppRun.forget, and the inbox tests that depend on row order start by emptying
 * the inbox.
 */
package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.batch.android.Batch;
import com.batch.android.BatchInboxNotificationContent;
import com.belralio.novactive.R;
import com.google.gson.JsonObject;
import com.zalbevo.belralio.BatchNotificationsActivity;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.SplashScreenActivity;
import com.zalbevo.modele.view.DealItem;
import com.zalbevo.push.BridgeActivity;
import com.zalbevo.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Push notifications and the in-app inbox. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Robolectric's application, which sends the push broadcasts and provides the notification
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        AppRun.backend();
    }

    @After
    public void forget() throws Exception {
        AppRun.forget();
    }

    @Test
    public void dealPushShowsANotificationWhoseTapOpensTheDeal() throws Exception {
        BackendStandIn.deals.put("d42", AppRun.deal("d42", 42, "Cafe offert"));

        // The data payload is JSON: its title becomes the notification title, and the message
        // becomes its text; deal_id 42 matches the deal put above.
        push("Un cafe vous attend", "{\"title\":\"Bon plan\",\"deal_id\":42}");
        // The shadow looks notifications up by id, and the app is expected to post this one under
        // id 1.
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertEquals("Bon plan", shadowOf(notification).getContentTitle().toString());
        assertEquals("Un cafe vous attend", shadowOf(notification).getContentText().toString());

        // The tap: the bridge hands the deal to the launch screen, which opens the home page on
        // the deals; once they are stored, the deal opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BridgeActivity.class.getName(), tap.getComponent().getClassName());
        Intent splash = AppRun.nextStarted(AppRun.launch(tap));
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        Intent home = AppRun.nextStarted(AppRun.launch(splash));
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The deal id travels on the home intent as "deal_id_from_push", and launching home with
        // it must start the deal detail.
        assertEquals(42, home.getIntExtra("deal_id_from_push", 0));
        Intent detail = AppRun.nextStarted(AppRun.launch(home));
        assertEquals(DealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Cafe offert", ((DealItem) detail.getSerializableExtra("dealitem")).getName());
    }

    @Test
    public void pushWithALinkOpensTheLinkAndOneWithoutDataShowsNothing() throws Exception {
        // With no data extra at all, nothing may be posted under id 1.
        push("Nouveau", null);
        assertNull(shadowOf(notifications()).getNotification(1));

        // A deeplink in the data turns the tap intent into a plain ACTION_VIEW on that link, not
        // one aimed at the bridge.
        push("Nouveau", "{\"deeplink\":\"belralio://bonsplans\"}");
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("belralio://bonsplans", tap.getDataString());
        // The system gives the link to the activity whose filter takes it.
        ActivityInfo target = context.getPackageManager().resolveActivity(tap, 0).activityInfo;
        // The resolved component is set on the tap intent so that AppRun.launch builds that
        // activity, which must pass on to the home page with showDealList set.
        Intent next = AppRun.nextStarted(AppRun.launch(tap.setComponent(new ComponentName(target.packageName, target.name))));
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showDealList", false));
    }

    @Test
    public void inboxListsPagesAndMarksTheNotifications() throws Exception {
        emptyInbox();
        // Twenty-five notifications, more than the 20 of the first page, so a second page exists.
        for (int i = 1; i <= 25; i++) {
            Batch.Inbox.addNotification("Titre " + i, "Corps " + i, null, null);
        }
        BatchNotificationsActivity inbox = AppRun.launch(new Intent(context, BatchNotificationsActivity.class));
        RecyclerView list = inbox.findViewById(R.id.batchNotificationRecyclerView);
        assertEquals(20, list.getAdapter().getItemCount());
        // The list is newest first, so the last one added, Titre 25, is row 0.
        assertEquals("Titre 25", ((TextView) row(list, 0).findViewById(R.id.batchNotificationTitleTextView)).getText().toString());

        // Scrolling to the end of the first page loads the next one.
        list.scrollBy(0, 100000);
        // The far scroll reaches the last loaded row; once idle, the second page is in and the
        // count is 25.
        AppRun.idle();
        assertEquals(25, list.getAdapter().getItemCount());

        // The read button must hide the row's new-notification bullet and clear the unread flag on
        // the inbox item itself.
        row(list, 0).findViewById(R.id.readImageButton).performClick();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.newNotificationBullet).getVisibility());
        assertFalse(inboxNotification(0).isUnread());

        // Deleting row 1 (Titre 24) removes it from the list, but the inbox keeps the item flagged
        // deleted, so inboxNotification(1) still reaches it.
        row(list, 1).findViewById(R.id.deleteImageButton).performClick();
        AppRun.idle();
        assertEquals(24, list.getAdapter().getItemCount());
        assertTrue(inboxNotification(1).isDeleted());
        assertEquals("Titre 23", ((TextView) row(list, 1).findViewById(R.id.batchNotificationTitleTextView)).getText().toString());

        // The menu action must mark all 25 items read, including the deleted one and those of the
        // second page.
        shadowOf(inbox).clickMenuItem(R.id.actionMarkAllAsRead);
        AppRun.idle();
        for (int i = 0; i < 25; i++) {
            assertFalse(inboxNotification(i).isUnread());
        }
        // Row 5 was never marked on its own, so its hidden bullet shows that the menu action
        // reached the displayed rows too.
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.newNotificationBullet).getVisibility());
    }

    @Test
    public void inboxOpenedFromHomeMarksATappedNotificationReadAndFollowsItsLink() throws Exception {
        emptyInbox();
        Batch.Inbox.addNotification("Bons plans", "Voir les bons plans", "belralio://bonsplans", null);
        // The home page is built through a controller instead of AppRun.launch so that it can be
        // paused and resumed later.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class,
                AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()))).setup();
        AppRun.idle();
        HomePageActivity home = controller.get();
        // The home page's dot tells of the unread notification.
        View dot = home.findViewById(R.id.batchNotificationListBullet);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The inbox button starts BatchNotificationsActivity, and its intent is taken from the
        // home page's shadow.
        home.findViewById(R.id.batchNotificationListImageButton).performClick();
        BatchNotificationsActivity inbox = AppRun.launch(shadowOf(home).getNextStartedActivity());
        RecyclerView list = inbox.findViewById(R.id.batchNotificationRecyclerView);

        // Tapping the row body must mark the item read and follow its bonsplans link to the home
        // page's deal list.
        row(list, 0).findViewById(R.id.containerRelativeLayout).performClick();
        assertFalse(inboxNotification(0).isUnread());
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("showDealList", false));

        // Back on the home page, the notification read, the dot is gone.
        controller.pause().resume();
        AppRun.idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    /** The push broadcast as the push service delivers it to the app. */
    private void push(String message, String data) {
        // Built like a cloud messaging delivery: the receive action, the app's package as both
        // category and target package, and the message text.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra("message", message);
        // Data is optional so that a push without a payload can be sent.
        if (data != null) {
            intent.putExtra("data", data);
        }
        // sendBroadcast only queues the delivery; AppRun.idle follows so the receiver has run
        // before the notification manager is read.
        context.sendBroadcast(intent);
        AppRun.idle();
    }

    private static View row(RecyclerView list, int position) {
        // Only a position that has been scrolled into view and laid out has a view holder to look
        // up.
        list.scrollToPosition(position);
        AppRun.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The inbox's notification at this place, newest first. */
    private static BatchInboxNotificationContent inboxNotification(int position) throws Exception {
        // Positions count in the inbox list itself, which keeps deleted items, so they can differ
        // from the RecyclerView's rows.
        return inboxNotifications().get(position);
    }

    /** The stand-in's inbox outlives a test; each inbox test starts from an empty one. */
    private static void emptyInbox() throws Exception {
        inboxNotifications().clear();
    }

    @SuppressWarnings("unchecked")
    private static List<BatchInboxNotificationContent> inboxNotifications() throws Exception {
        // get(null) reads the field as a static, with no instance needed.
        Field notifications = Batch.Inbox.class.getDeclaredField("notifications");
        notifications.setAccessible(true);
        return (List<BatchInboxNotificationContent>) notifications.get(null);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

}
