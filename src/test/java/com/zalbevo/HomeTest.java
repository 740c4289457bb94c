/*
 * Robolectric tests of the home page's tab counters and drawer, the settings rows, the access-code
 * screens and the card sync that a launch starts, each run against BackendStandIn set up by
 * AppRun.backend() and cleared by AppRun.forget(). Screens are reached through the launcher intent
 * and the screen it starts next, or launched straight from an Intent. Cards are seeded either in
 * the local DataSource or in the backend maps, then read back after a pause and resume of the home
 * page, a settings click, or a ServiceDatabase run by hand. The drawer and settings helpers pick
 * an adapter row by its string resource id and build a fresh view of it to click.
 */
package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralio.novactive.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.belralio.AccessCodeActivity;
import com.zalbevo.belralio.AccessCodeParamActivity;
import com.zalbevo.belralio.BatchNotificationsActivity;
import com.zalbevo.belralio.CguActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.MyCardActivity;
import com.zalbevo.belralio.PreferenceActivity;
import com.zalbevo.belralio.PrivacyPolicyActivity;
import com.zalbevo.belralio.ProfileListActivity;
import com.zalbevo.belralio.utils.ServiceDatabase;
import com.zalbevo.modele.view.ListItem;
import com.zalbevo.modele.view.leftDrawerItem;
import com.zalbevo.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;

/** The main screen, its drawer, the settings, the access code and the card sync of the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * This uuid is both the reference of the card saved locally and the id of the catalogue card
     * seeded on the backend.
     */
    private static final String CARD_1001_UUID = "b2e1d7e3-0000-4000-8000-000000001001";

    @Before
    public void backend() throws Exception {
        AppRun.backend();
    }

    @After
    public void forget() throws Exception {
        AppRun.forget();
    }

    @Test
    public void dealsTabCountsTheStoredDealsAndBlinksUntilOpened() throws Exception {
        // Two deals are seeded under the same keys as their ids.
        BackendStandIn.deals.put("d1", AppRun.deal("d1", 41, "Deal one"));
        BackendStandIn.deals.put("d2", AppRun.deal("d2", 42, "Deal two"));
        HomePageActivity home = home();

        TabLayout tabs = home.findViewById(R.id.tabs);
        TextView dealCount = tabs.getTabAt(1).getCustomView().findViewById(R.id.number);
        // Waits for the counter to show 2, since the deals arrive after the launch.
        AppRun.until(() -> dealCount.getText().toString().equals("2"));
        assertEquals(2, new DataSource(home).getNumberOfMyDeals());
        // New deals raise mustBlink and the count fades in and out.
        assertTrue(userData().getBoolean("mustBlink", false));
        // While blinking, the counter carries an animation.
        assertNotNull(dealCount.getAnimation());

        // Opening the deals tab stops it.
        tabs.getTabAt(1).select();
        // Selecting the deals tab clears mustBlink and ends the animation.
        AppRun.idle();
        assertFalse(userData().getBoolean("mustBlink", true));
        assertNull(dealCount.getAnimation());
    }

    @Test
    public void cardsTabCountFollowsACardAdded() throws Exception {
        // The controller is kept so the test can pause and resume the home page itself; setup()
        // takes the activity through to resumed.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class, AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()))).setup();
        AppRun.idle();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        TextView cardCount = tabs.getTabAt(0).getCustomView().findViewById(R.id.number);
        // No card is stored yet, so the cards tab shows 0.
        assertEquals("0", cardCount.getText().toString());

        // A card saved the way CreateCardActivity saves it, then back on the home page.
        DataSource dataSource = new DataSource(controller.get());
        // The card is written straight into the local database, so only a recount by the home page
        // can show it.
        dataSource.createMyCardWithPosition(0, 0, "Durand", "Lea", "1234567890128", CARD_1001_UUID,
                "", "", "", "", "Atelier Mode", "EAN_13", "", 0, "", "", "", "");
        // Pausing and resuming makes the home page count again, taking the counter from 0 to 1.
        controller.pause().resume();
        AppRun.idle();
        assertEquals("1", cardCount.getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        HomePageActivity home = home();
        ViewPager pager = home.findViewById(R.id.myViewPagerHomePage);

        // The tips item switches the pager to page 1 without starting another screen.
        drawerItem(home, R.string.tips).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The my_belralio item switches the pager back to page 0.
        drawerItem(home, R.string.my_belralio).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The two arrays are matched by index: each item must start the screen at the same
        // position.
        int[] items = {R.string.my_account, R.string.cgu, R.string.confidentiality, R.string.settings};
        Class<?>[] screens = {ProfileListActivity.class, CguActivity.class, PrivacyPolicyActivity.class, PreferenceActivity.class};
        Activity opened = null;
        for (int i = 0; i < items.length; i++) {
            drawerItem(home, items[i]).performClick();
            // Taking the started intent off the queue leaves the next item's intent to be read on
            // the next pass.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen is launched, so after the loop opened is the settings screen, which also
            // has the drawer.
            opened = AppRun.launch(next);
            assertFalse(opened.isFinishing());
        }
        // Starting the other screens does not finish the home page.
        assertFalse(home.isFinishing());

        // From another screen, the tips item opens a home page on the deals and closes that screen.
        drawerItem(opened, R.string.tips).performClick();
        Intent tips = shadowOf(opened).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), tips.getComponent().getClassName());
        assertTrue(opened.isFinishing());
        // The new home page opens on page 1, the deals.
        assertEquals(1, ((ViewPager) AppRun.<HomePageActivity>launch(tips).findViewById(R.id.myViewPagerHomePage)).getCurrentItem());
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        // The settings screen is launched on its own, with no launch of the app before it.
        PreferenceActivity settings = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class));
        ListView rows = settings.findViewById(R.id.listview_profile_list);

        // Again matched by index: row name and the screen that clicking it starts.
        int[] items = {R.string.preference_latching, R.string.confidentiality, R.string.title_activity_notifications, R.string.my_account};
        Class<?>[] screens = {AccessCodeParamActivity.class, PrivacyPolicyActivity.class, BatchNotificationsActivity.class, ProfileListActivity.class};
        for (int i = 0; i < items.length; i++) {
            settingsRow(rows, items[i]).performClick();
            // Each click must start its own screen, which is read off the queue one at a time.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Overrides the screen height for this test only, so there is room to lay out every card row.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void settingsSwitchSortsMyCardsAlphabeticallyThenBackToMyOrder() throws Exception {
        // The launcher screen runs before the cards are saved, and the home page is built after,
        // so its first load already has the three cards.
        Intent start = AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        CardsTest.saveCard("", 0, "Dynamo Sport", "DS-1", "CODE_128");
        CardsTest.saveCard("", 0, "Cosmetique Eclat", "CE-1", "CODE_128");
        CardsTest.saveCard("", 0, "Epicerie du Coin", "EC-1", "CODE_128");
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, start).setup();
        AppRun.idle();
        RecyclerView list = home.get().findViewById(R.id.list_view_my_cards);
        List<String> mine = List.of("Dynamo Sport", "Cosmetique Eclat", "Epicerie du Coin");
        // Without the switch, cards keep the order in which they were saved.
        assertEquals(mine, CardsTest.titles(list));

        PreferenceActivity settings = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class));
        ListView rows = settings.findViewById(R.id.listview_profile_list);
        // The switch is found in a view built fresh from the settings adapter.
        Switch alphabetical = settingsRow(rows, R.string.alphabetical_order).findViewById(R.id.switch_alphabetical_order);
        assertFalse(alphabetical.isChecked());
        alphabetical.setChecked(true);
        // The home page only reorders once it is paused and resumed.
        home.pause().resume();
        AppRun.idle();
        // With the switch on, the names come in alphabetical order.
        assertEquals(List.of("Cosmetique Eclat", "Dynamo Sport", "Epicerie du Coin"), CardsTest.titles(list));

        // The row is built again to read the state saved by the switch, not the old view's state.
        alphabetical = settingsRow(rows, R.string.alphabetical_order).findViewById(R.id.switch_alphabetical_order);
        assertTrue(alphabetical.isChecked());
        alphabetical.setChecked(false);
        home.pause().resume();
        AppRun.idle();
        // With the switch off again, the saved order comes back.
        assertEquals(mine, CardsTest.titles(list));
    }

    @Test
    public void accessCodeSetFromSettingsLocksTheLaunchUntilTypedThenRemoved() throws Exception {
        home(); // the first launch starts from a clean session
        AccessCodeParamActivity param = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), AccessCodeParamActivity.class));
        ((SwitchCompat) param.findViewById(R.id.enable_accesscode)).setChecked(true);
        ((EditText) param.findViewById(R.id.edittext_entre_code_access)).setText("4321");
        ((EditText) param.findViewById(R.id.edittext_confirm_code_access)).setText("4321");
        param.findViewById(R.id.button_validate).performClick();
        // A matching code of four digits is accepted and the screen finishes.
        assertTrue(param.isFinishing());

        Intent next = AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        // With the code on, the launch leads to the lock screen instead of the home page.
        assertEquals(AccessCodeActivity.class.getName(), next.getComponent().getClassName());
        AccessCodeActivity lock = AppRun.launch(next);
        EditText code = lock.findViewById(R.id.edittext_code_access);
        code.setText("1234");
        // A wrong code starts nothing.
        assertNull(shadowOf(lock).getNextStartedActivity());
        code.setText("4321");
        // Typing the right code is enough to start the home page, with no button pressed, and the
        // lock screen finishes.
        assertEquals(HomePageActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());

        // Switched off again, the next launch goes straight home.
        param = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), AccessCodeParamActivity.class));
        SwitchCompat enable = param.findViewById(R.id.enable_accesscode);
        // The screen shows the code as still switched on.
        assertTrue(enable.isChecked());
        enable.setChecked(false);
        param.findViewById(R.id.button_validate).performClick();
        // Turning the code off removes the stored value from userData.
        assertFalse(userData().contains("access_code_value"));
        // home() asserts that the next launch goes to HomePageActivity again.
        home();
    }

    @Test
    public void accessCodeDialogsAnswerThroughTheirDelegate() throws Exception {
        // Launched with no prior launch of the app and no code stored.
        AccessCodeParamActivity param = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), AccessCodeParamActivity.class));
        ((SwitchCompat) param.findViewById(R.id.enable_accesscode)).setChecked(true);
        EditText first = param.findViewById(R.id.edittext_entre_code_access);
        EditText confirm = param.findViewById(R.id.edittext_confirm_code_access);

        // Codes that differ, then a code that is too short: each shows its dialog, whose OK
        // button calls the screen back, which closes it.
        String[][] cases = {{"4321", "4322"}, {"432", "432"}};
        // The first pair differs, the second is only three digits long; each is checked on its own
        // pass.
        for (String[] typed : cases) {
            first.setText(typed[0]);
            confirm.setText(typed[1]);
            param.findViewById(R.id.button_validate).performClick();
            AppRun.idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The neutral button is the dialog's OK, and clicking it must close the dialog.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            AppRun.idle();
            assertFalse(dialog.isShowing());
        }
        // Neither case saves a code or closes the screen.
        assertFalse(param.isFinishing());
        assertFalse(userData().contains("access_code_active"));
    }

    @Test
    public void startSyncFetchesTheUsersV6CardsAndSendsTheDeleteQueuedOffline() throws Exception {
        // Keeps the backend id of the user, whose card map is checked below.
        String user = loggedInUserWithACard();

        // The launch starts the sync service, which brings the user's card in.
        runTheStartSync();
        DataSource dataSource = new DataSource(RuntimeEnvironment.getApplication());
        // The card is found by the user card's legacy id, 100001, not by the catalogue card's
        // 1001.
        MyCard saved = dataSource.getMyCardByLegacyId(100001);
        assertEquals("Atelier Mode", saved.getEnseignNameMyCard());
        assertEquals("1234567890128", saved.getCardNumber());

        // Deleted from its screen while offline: the delete waits for the next start.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the active network so it can be put back after the offline delete.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the app is offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // Opens the saved card's screen with its reference uuid and local id as extras.
        MyCardActivity screen = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class)
                .putExtra("cardUuid", saved.getReferenceToCard()).putExtra("idMyCardNumber", saved.getId()));
        screen.findViewById(R.id.deleteImageButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
        // Offline, the backend still holds the user card after the local delete.
        assertTrue(BackendStandIn.userCards.get(user).containsKey("user-card-1"));
        // Back online before the next start, so the queued delete can be sent.
        shadowOf(network).setActiveNetworkInfo(online);

        runTheStartSync();
        // The second start sync has removed the user card on the backend.
        assertFalse(BackendStandIn.userCards.get(user).containsKey("user-card-1"));
    }

    @Test
    public void settingsSynchroniseBringsTheUsersCardsInOnceADay() throws Exception {
        loggedInUserWithACard();
        PreferenceActivity settings = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), PreferenceActivity.class));
        ListView rows = settings.findViewById(R.id.listview_profile_list);
        // The synchronise button lives inside the row built from the adapter.
        Button synchronise = settingsRow(rows, R.string.synchronize_my_cards).findViewById(R.id.btnSynchro);
        synchronise.performClick();

        DataSource dataSource = new DataSource(settings);
        // Waits for the card to appear, since the sync completes after the click returns.
        AppRun.until(() -> dataSource.getMyCardByLegacyId(100001) != null);
        assertEquals("Atelier Mode", dataSource.getMyCardByLegacyId(100001).getEnseignNameMyCard());
        // The fetched card is linked to the id_user kept in userData.
        assertEquals(userData().getInt("id_user", 0), dataSource.getMyCardByLegacyId(100001).getUserId());
        // Once done, the row stays off until the next day.
        assertFalse(settingsRow(rows, R.string.synchronize_my_cards).findViewById(R.id.btnSynchro).isEnabled());
    }

    /**
     * Launches the app, logs a user in, and gives the user, on the server, a catalogue card with
     * the id the older API names it by (100001); returns the user's id there.
     */
    private static String loggedInUserWithACard() throws Exception {
        home(); // the first launch starts from a clean session
        AppRun.logIn("lea@example.com", "secret-1");
        // Takes the first user key, relying on it being the user who has just logged in.
        String user = BackendStandIn.users.keySet().iterator().next();
        JsonObject card = new JsonObject();
        card.addProperty("id", CARD_1001_UUID);
        // The catalogue card's legacy id, 1001, differs from the user card's 100001 set below.
        card.addProperty("legacy_id", 1001);
        card.addProperty("name", "Atelier Mode");
        card.addProperty("barcode_type", "EAN_13");
        BackendStandIn.cards.put(CARD_1001_UUID, card);
        JsonObject userCard = new JsonObject();
        userCard.addProperty("id", "user-card-1");
        userCard.addProperty("legacy_id", 100001);
        userCard.addProperty("first_name", "Lea");
        userCard.addProperty("last_name", "Durand");
        userCard.addProperty("identifier", "1234567890128");
        // A deep copy keeps the nested card apart from the catalogue entry, so changes to one do
        // not reach the other.
        userCard.add("card", card.deepCopy());
        // Creates the user's card map on the first card; a LinkedHashMap keeps cards in insertion
        // order.
        BackendStandIn.userCards.computeIfAbsent(user, k -> new LinkedHashMap<>()).put("user-card-1", userCard);
        return user;
    }

    /** Launches the app and runs the sync service its launch starts, as the system would. */
    private static void runTheStartSync() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clears earlier service starts so only those of this launch are read.
        app.clearStartedServices();
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        Intent start = null;
        // Drains every started service and keeps the last one that targets ServiceDatabase.
        for (Intent started; (started = app.getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(ServiceDatabase.class.getName())) {
                start = started;
            }
        }
        // Fails when the launch has not started the sync service.
        assertNotNull(start);
        ServiceDatabase service = Robolectric.buildIntentService(ServiceDatabase.class, start).create().get();
        // Calls onHandleIntent on the test thread, so the sync is done once this method returns.
        service.onHandleIntent(start);
    }

    private static View drawerItem(Activity activity, int name) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Compares string resource ids as ints, which is why == is enough here.
            if (((leftDrawerItem) drawer.getAdapter().getItem(i)).getName() == name) {
                // Builds a new view for the item with no view to reuse; the click goes to this
                // view, not to one on screen.
                return drawer.getAdapter().getView(i, null, drawer);
            }
        }
        // Fails the test with the missing resource id.
        throw new AssertionError("no drawer item " + name);
    }

    private static View settingsRow(ListView rows, int name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are matched by the resource id of their name, as in drawerItem.
            if (((ListItem) rows.getAdapter().getItem(i)).getName() == name) {
                // A fresh view is built each call, so its widgets show the state saved at that
                // moment.
                return rows.getAdapter().getView(i, null, rows);
            }
        }
        throw new AssertionError("no settings row " + name);
    }

    /** Launches the app and the home page it opens. */
    private static HomePageActivity home() throws Exception {
        Intent next = AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        // Checks that the launch leads to the home page before launching it, so a lock or another
        // screen fails here.
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.launch(next);
    }

    private static SharedPreferences userData() {
        // The same userData preferences the app reads, fetched from the application so any test
        // can use them.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

}
