/*
 * Robolectric tests that seed deals and banners into BackendStandIn, reach HomePageActivity
 * through the launcher intent and the screen it starts next, then drive the deals tab and
 * DealDetailActivity by clicks. Each test asserts on the rows of the list, the tab counter, the
 * local DataSource and the backend maps. AppRun.backend() runs before each test and
 * AppRun.forget() after it, so the seeded maps belong to one test only. Helpers wait until AppRun
 * reports quiet before reading the RecyclerView, find rows by their title view, and search the
 * window managers' views for the pop-up sort menu.
 */
package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralio.novactive.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.modele.view.DealItem;
import com.zalbevo.stub.BackendStandIn;
import com.zalbevo.ui.ProductScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The deals of the device (home tab 1) and the deal detail, logged out unless said otherwise. The
 * screen is tall enough for every row of the list to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DealsTest {

    /**
     * The location_id given to the seeded banner; the first test expects a banner with this
     * location among the deal rows.
     */
    private static final String DEALS_LOCATION = "b1a3d516-6d7d-41ae-86ad-c86d069b9648";

    /**
     * Runs before each test, so every test starts from a freshly set-up backend.
     */
    @Before
    public void backend() throws Exception {
        AppRun.backend();
    }

    @After
    public void forget() throws Exception {
        // Runs after each test, so deals, banners and users seeded in one test do not reach the
        // next.
        AppRun.forget();
    }

    @Test
    public void refreshShowsTheDevicesDealsWithABannerAfterEverySixRows() throws Exception {
        // Seeds seven deals whose ends_at dates grow by one day each; the day digit is appended as
        // is, so this pattern only stays valid while i is below 10.
        for (int i = 1; i <= 7; i++) deal("deal-" + i, "Deal " + i, "2099-01-0" + i + "T10:00:00Z");
        // The banner needs no title; titles() reports its row as "" because the row has no title
        // view.
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "banner-1");
        banner.addProperty("location_id", DEALS_LOCATION);
        banner.addProperty("scheme_url", "belralio://home");
        BackendStandIn.banners.add(banner);

        // The JSON objects are seeded before the launch, so the first refresh already finds them.
        HomePageActivity home = home();
        // Returns only once AppRun reports quiet and the adapter is set, so the refresh has filled
        // the list.
        RecyclerView list = dealList(home);

        // Eight rows come from seven deals: the banner is placed after the sixth row, and the
        // seventh deal follows it.
        assertEquals(List.of("Deal 1", "Deal 2", "Deal 3", "Deal 4", "Deal 5", "Deal 6", "", "Deal 7"), titles(list));
        // The tab counter counts the deals only, so the banner row does not raise it above 7.
        assertEquals("7", tabNumber(home, 1));
        // The refresh has also stored all seven deals in the local database.
        assertEquals(7, new DataSource(home).getNumberOfMyDeals());
        // The banner's impression is reported once it is on screen.
        assertEquals(1, banner.get("prints").getAsInt());
    }

    @Test
    public void swipeActionsDeleteAndFavouriteDealsForGood() throws Exception {
        // Three deals whose ends_at dates rise in the same order as their names, which gives the
        // list order before any action.
        deal("deal-a", "Apricots", "2099-01-01T10:00:00Z");
        deal("deal-b", "Bread", "2099-01-02T10:00:00Z");
        deal("deal-c", "Cheese", "2099-01-03T10:00:00Z");
        HomePageActivity home = home();
        RecyclerView list = dealList(home);

        // Clicks the delete button inside the Bread row itself; waiting for quiet lets the list
        // and the counter update.
        row(list, "Bread").findViewById(R.id.deleteButton).performClick();
        AppRun.until(AppRun::quiet);
        assertEquals(List.of("Apricots", "Cheese"), titles(list));
        // The tab counter follows the deletion and drops from 3 to 2.
        assertEquals("2", tabNumber(home, 1));

        // Clicks the favourite button inside the Cheese row.
        row(list, "Cheese").findViewById(R.id.favoriteButton).performClick();
        AppRun.until(AppRun::quiet);
        // A favourite deal moves ahead of the others, so Cheese now comes before Apricots.
        assertEquals(List.of("Cheese", "Apricots"), titles(list));

        // The backend still sends all three: the next visit keeps the user's choices.
        RecyclerView again = dealList(AppRun.launch(new Intent(home, HomePageActivity.class)));
        // The relaunched page keeps the deletion and the favourite even though BackendStandIn
        // still holds all three deals.
        assertEquals(List.of("Cheese", "Apricots"), titles(again));
        // The favourite mark stays shown on the relaunched row.
        assertEquals(View.VISIBLE, row(again, "Cheese").findViewById(R.id.image_view_deal_item_favorite).getVisibility());
    }

    @Test
    public void sortMenuOrdersByNameAndSearchKeepsTheMatchingDeals() throws Exception {
        // The names differ in case on purpose, so the name sort is checked against case.
        deal("deal-1", "Cherry jam", "2099-01-01T10:00:00Z");
        deal("deal-2", "apple juice", "2099-01-02T10:00:00Z");
        // Only this deal's description contains the search word, so the search is shown to match
        // descriptions as well as names.
        deal("deal-3", "Banana bread", "2099-01-03T10:00:00Z").addProperty("description", "With cherry pieces");
        HomePageActivity home = home();
        RecyclerView list = dealList(home);

        // Goes through dealsPage so the click reaches the deals tab's sort button and not the
        // cards tab's button with the same id.
        dealsPage(list).findViewById(R.id.sortImageButton).performClick();
        // Lets the pop-up menu show before it is looked up in the windows.
        AppRun.idle();
        ListView menu = popupList(home);
        // Picks the menu item at position 4; the assertions below expect it to order by name.
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        AppRun.until(AppRun::quiet);
        // The lowercase "apple juice" comes first, so the name order ignores case.
        assertEquals(List.of("apple juice", "Banana bread", "Cherry jam"), titles(list));
        // For the item at position 4 the test expects 5 to be stored under deal_list_order_by.
        assertEquals(5, home.getSharedPreferences("userData", Context.MODE_PRIVATE).getInt("deal_list_order_by", 0));

        EditText search = dealsPage(list).findViewById(R.id.search_deal);
        // The uppercase query matches "Cherry jam" by its name and "Banana bread" by its
        // description; the name order chosen above still holds.
        search.setText("CHERRY");
        AppRun.until(AppRun::quiet);
        assertEquals(List.of("Banana bread", "Cherry jam"), titles(list));

        // The order chosen stays, also for a visit when no deal is current any more.
        for (JsonObject deal : BackendStandIn.deals.values()) deal.addProperty("ends_at", "2020-01-01T10:00:00Z");
        // Collects exceptions thrown on any thread during the relaunch, since a crash off the main
        // thread would not fail the test by itself.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            // Every ends_at has been moved into the past, so this launch finds no current deal.
            HomePageActivity again = AppRun.launch(new Intent(home, HomePageActivity.class));
            AppRun.until(AppRun::quiet);
            // The empty state of the deals page is shown instead of rows.
            assertEquals(View.VISIBLE, dealsPage(again.findViewById(R.id.list_view_deals)).findViewById(R.id.layout_no_deals).getVisibility());
        } finally {
            // Puts the earlier handler back even when the assertion fails, so later tests see the
            // usual crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means no thread crashed while the page loaded with the stored order and no
        // deals.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void adultOnlyDealIsConfirmedOnceBeforeItsDetail() throws Exception {
        // The returned object is the one stored in BackendStandIn.deals, so this flag reaches the
        // backend's copy.
        deal("deal-x", "Wine tasting", "2099-01-01T10:00:00Z").addProperty("adult_only", true);
        HomePageActivity home = home();
        RecyclerView list = dealList(home);

        // Clicks the row's own layout, the view that opens a deal.
        row(list, "Wine tasting").findViewById(R.id.layout_deal_item).performClick();
        // The confirmation is read from the dialog shown last.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.dialog_adult_only_title), confirm.getTitleView().getText().toString());
        // Nothing has been started before the confirmation is answered.
        assertNull(shadowOf(home).getNextStartedActivity());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming starts DealDetailActivity.
        assertEquals(DealDetailActivity.class.getName(), AppRun.nextStarted(home).getComponent().getClassName());

        // Confirmed once, the deal opens straight away afterwards.
        row(list, "Wine tasting").findViewById(R.id.layout_deal_item).performClick();
        // The second click starts the detail again; no dialog is answered here.
        assertEquals(DealDetailActivity.class.getName(), AppRun.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void dealDetailSharesTheDealAndChecksProductsAgainstItsBarcodes() throws Exception {
        // The flags are added to the stored object after deal() returns, and the backend sees them
        // because it holds the same instance.
        JsonObject deal = deal("deal-1", "Hazelnut spread", "2099-01-01T10:00:00Z");
        deal.addProperty("is_cashback", true);
        JsonArray barcodes = new JsonArray();
        // A barcode pattern that ends with an asterisk.
        barcodes.add("3017620*");
        deal.add("cashback_allowed_barcodes", barcodes);
        HomePageActivity home = home();
        // Opens the deal from its row and launches the detail from the intent the click started.
        DealDetailActivity detail = openDeal(home, "Hazelnut spread");
        assertEquals("Hazelnut spread", ((TextView) detail.findViewById(R.id.text_view_deal_title)).getText().toString());

        detail.findViewById(R.id.button_share).performClick();
        // Sharing starts a chooser, and the intent it shares is carried in EXTRA_INTENT.
        Intent chooser = AppRun.nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the share string filled in with the deal's name.
        assertEquals(detail.getString(R.string.deal_detail_share_text, "Hazelnut spread"), share.getStringExtra(Intent.EXTRA_TEXT));

        // The wildcard stands for one digit or more: the bare prefix is refused.
        assertEquals(detail.getString(R.string.dialog_failed_verify_product_barcode_title), checkProduct(detail, "3017620"));
        // The same prefix followed by more digits matches the pattern and is accepted.
        assertEquals(detail.getString(R.string.dialog_success_verify_product_barcode_title), checkProduct(detail, "3017620422003"));

        // Deleting asks first, then the deal is gone from the device's list.
        detail.findViewById(R.id.button_delete).performClick();
        // Lets the confirmation dialog show before its positive button is clicked.
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Confirming the delete finishes the detail screen.
        assertTrue(detail.isFinishing());
        // No deal is left in the local database after the delete.
        assertTrue(new DataSource(detail).getAllDealsWithoutDuplicate().isEmpty());
    }

    @Test
    public void acceptingTheOptinBannerGivesBothConsents() throws Exception {
        deal("deal-1", "Deal 1", "2099-01-01T10:00:00Z");
        // A first launch is run and its next screen is only taken from the queue, before any user
        // exists.
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        // Creates the account in BackendStandIn and returns its id, which is used below to read
        // the user's consent flags back.
        String id = AppRun.newUser("paul@example.org", "secret1", false, false);
        Activity login = AppRun.browserLogIn("paul@example.org", "secret1");
        // Declining the consents at login leaves them to the deals banner.
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The intent the login starts leads to the home page that shows the banner.
        HomePageActivity home = AppRun.launch(AppRun.nextStarted(login));
        View page = dealsPage(dealList(home));

        // The consent banner is part of the deals page and is shown while both consents are off.
        View banner = page.findViewById(R.id.optin_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        page.findViewById(R.id.button_accept_optin).performClick();
        // Waits for the accept request to finish before checking that the banner has been hidden.
        AppRun.until(AppRun::quiet);
        assertEquals(View.GONE, banner.getVisibility());

        // Both consent flags are now set on the backend's copy of the user.
        assertTrue(BackendStandIn.users.get(id).get("is_optin_belralio").getAsBoolean());
        assertTrue(BackendStandIn.users.get(id).get("is_optin_partner").getAsBoolean());
        // The local user is found by the id_user kept in the userData preferences, with 0 when it
        // is missing.
        User user = new DataSource(home).getUserInformationsByIdUser(
                home.getSharedPreferences("userData", Context.MODE_PRIVATE).getInt("id_user", 0));
        // Locally the two consents are stored as 1.
        assertEquals(1, user.getOptBelralio());
        assertEquals(1, user.getOptPartners());
    }

    // ---- helpers

    private static HomePageActivity home() throws Exception {
        // Unlike HomeTest.home, the class of the screen started next is not checked before it is
        // launched.
        Intent next = AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        return AppRun.launch(next);
    }

    /** The deals list, once the refreshes the page starts have come back. */
    private static RecyclerView dealList(HomePageActivity home) throws Exception {
        // Looks the list up by id before waiting, so the wait checks the same view that is
        // returned.
        RecyclerView list = home.findViewById(R.id.list_view_deals);
        // Both conditions are needed: quiet alone could return before the adapter has been set.
        AppRun.until(() -> AppRun.quiet() && list.getAdapter() != null);
        return list;
    }


    /** The deals tab's page (the cards tab has views of the same ids). */
    private static View dealsPage(RecyclerView list) {
        // The list must sit inside a view with the id layoutDeals, because this loop climbs the
        // parents until it meets one.
        View view = list;
        while (view.getId() != R.id.layoutDeals) view = (View) view.getParent();
        return view;
    }

    /** The titles of the rows in their order ("" for a banner). */
    private static List<String> titles(RecyclerView list) {
        // Runs the pending work first so rows changed by the last action have been laid out.
        AppRun.idle();
        List<String> titles = new ArrayList<>();
        // Walks the adapter positions and not the attached children, so the order is the list's
        // own order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.text_view_deal_title);
            // A position without a view holder gives null, which fails the comparison; a row
            // without a title view, such as the banner, gives "".
            titles.add(holder == null ? null : title == null ? "" : title.getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        // Only rows that are attached are searched; the first one with an equal title wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_view_deal_title);
            if (text != null && title.equals(text.getText().toString())) return list.getChildAt(i);
        }
        // Fails the test with the missing title when no attached row matches.
        throw new AssertionError("no row " + title);
    }

    private static String tabNumber(HomePageActivity home, int tab) {
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Reads the number shown in the custom view of the given tab; index 1 is the deals tab in
        // these tests.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.number)).getText().toString();
    }

    /** The list of the pop-up menu on screen. */
    private static ListView popupList(Activity activity) {
        // Looks in both the application's window manager and the activity's own, since the pop-up
        // may be attached to either.
        for (Object windowManager : new Object[]{activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE), activity.getWindowManager()}) {
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
            // Goes from the window added last, so the newest pop-up is found first.
            for (int i = windows.size() - 1; i >= 0; i--) {
                ListView found = find(windows.get(i), ListView.class);
                // Only a ListView whose adapter is the power menu's adapter counts as the pop-up
                // menu.
                if (found != null && found.getAdapter() instanceof MenuBaseAdapter) return found;
            }
        }
        throw new AssertionError("no pop-up menu on screen");
    }

    /**
     * Depth-first search that checks the view itself first and then its children in order,
     * returning the first match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DealDetailActivity openDeal(HomePageActivity home, String title) throws Exception {
        // The list is awaited again, so a refresh still running cannot hide the row.
        row(dealList(home), title).findViewById(R.id.layout_deal_item).performClick();
        Intent intent = AppRun.nextStarted(home);
        // The started intent carries the deal as a serialized DealItem, and its name must be the
        // clicked title.
        assertEquals(title, ((DealItem) intent.getSerializableExtra("dealitem")).getName());
        return AppRun.launch(intent);
    }

    /**
     * Clicks the product check with the camera allowed, types the code on the capture screen as
     * the user can, hands its answer back; returns the title of the verdict dialog.
     */
    private static String checkProduct(DealDetailActivity detail, String code) throws Exception {
        // Grants the camera permission before the click, so the permission request can pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.button_check_product).performClick();
        Intent scan = AppRun.nextStarted(detail);
        // The first time, the permission library's own screen is started before the scanner;
        // launching it lets the scanner intent follow.
        if (scan.getComponent().getClassName().equals("com.karumi.dexter.DexterActivity")) {
            AppRun.launch(scan); // the permission library's own screen, the first time
            scan = AppRun.nextStarted(detail);
        }
        // From here on, the intent must be the one for the scanner screen.
        assertEquals(ProductScannerActivity.class.getName(), scan.getComponent().getClassName());
        ProductScannerActivity scanner = AppRun.launch(scan);
        ((EditText) scanner.findViewById(R.id.edittext_barcode)).setText(code);
        scanner.findViewById(R.id.button_check_product).performClick();
        // Checking a code finishes the scanner, which then holds its result.
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent to the detail screen, as the result of the
        // intent that started it.
        shadowOf(detail).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppRun.until(AppRun::quiet);
        MaterialDialog verdict = (MaterialDialog) ShadowDialog.getLatestDialog();
        String title = verdict.getTitleView().getText().toString();
        // Dismisses the verdict so the next call reads a new dialog and not this one.
        verdict.dismiss();
        return title;
    }

    /**
     * Builds the fewest fields a deal needs here; a later call with the same id replaces the entry
     * in the map.
     */
    private static JsonObject deal(String id, String name, String endsAt) {
        JsonObject deal = new JsonObject();
        deal.addProperty("id", id);
        deal.addProperty("name", name);
        deal.addProperty("short_description", "Short " + name);
        deal.addProperty("description", "About " + name);
        deal.addProperty("created_at", "2024-01-01T10:00:00Z");
        deal.addProperty("updated_at", "2024-01-01T10:00:00Z");
        deal.addProperty("ends_at", endsAt);
        BackendStandIn.deals.put(id, deal);
        // The returned object is the stored one, so tests can add fields to the backend's deal
        // after seeding it.
        return deal;
    }
}
