/*
 * Checks where the app's links lead: launch links resolved through the manifest, the same links
 * tapped as notifications in the in-app inbox, and the catalogue list screen. Each test launches
 * an activity with AppRun, takes the intent that activity starts, and asserts its target class and
 * extras. A deal link can only resolve once deals are stored locally, so the deal tests first call
 * storeTheDeals, which runs the home page against BackendStandIn's deals. Saved cards are written
 * directly through DataSource. The inbox is driven through Batch.Inbox's static notification list,
 * which is cleared by reflection before each link.
 */
package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.batch.android.Batch;
import com.batch.android.BatchInboxNotificationContent;
import com.belralio.novactive.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Catalog;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.belralio.BatchNotificationsActivity;
import com.zalbevo.belralio.CatalogActivityActivity;
import com.zalbevo.belralio.CatalogListActivity;
import com.zalbevo.belralio.CreateCardActivity;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.MyCardActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.modele.view.DealItem;
import com.zalbevo.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** Links into the app (launch links and the inbox's links) and the catalogue list. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * The uuid that links with id_card=1001 are expected to hand to the card screens; the saved
     * cards use it so that the card links can find them.
     */
    private static final String CARD_1001_UUID = "b2e1d7e3-0000-4000-8000-000000001001";

    /**
     * Robolectric's application, which serves the package manager, the shared preferences and
     * DataSource.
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
    public void launchLinksOpenTheirScreens() throws Exception {
        // The 42 passed here is the number that id_deal=42 in the links below must match.
        BackendStandIn.deals.put("d42", AppRun.deal("d42", 42, "Cafe offert"));
        storeTheDeals();

        // A bare bonsplans link lands on the home page with its pager at index 1 instead of 0.
        HomePageActivity deals = home(view("belralio://bonsplans"));
        assertEquals(1, ((ViewPager) deals.findViewById(R.id.myViewPagerHomePage)).getCurrentItem());

        // With id_deal, the link's activity goes straight to DealDetailActivity and passes the
        // stored deal as the serializable "dealitem" extra; this relies on storeTheDeals having
        // run.
        Intent deal = AppRun.nextStarted(AppRun.launch(view("belralio://bonsplans?id_deal=42")));
        assertEquals(DealDetailActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("Cafe offert", ((DealItem) deal.getSerializableExtra("dealitem")).getName());

        // The numeric id_card of an addcard link comes out as the card's uuid in the "cardUuid"
        // extra of CreateCardActivity.
        Intent addCard = AppRun.nextStarted(AppRun.launch(view("belralio://addcard?id_card=1001")));
        assertEquals(CreateCardActivity.class.getName(), addCard.getComponent().getClassName());
        assertEquals(CARD_1001_UUID, addCard.getStringExtra("cardUuid"));

        // view() already names the manifest's target, so the login link must resolve straight to
        // RegistrationLoginActivity; launching that screen must then select its second tab.
        Intent login = view("belralio://login");
        assertEquals(RegistrationLoginActivity.class.getName(), login.getComponent().getClassName());
        RegistrationLoginActivity loginScreen = AppRun.launch(login);
        assertEquals(1, ((TabLayout) loginScreen.findViewById(R.id.login_tabs)).getSelectedTabPosition());
    }

    @Test
    public void cardLinkOpensTheSavedCardOfALoggedInUser() throws Exception {
        home(AppRun.launcherIntent()); // the first launch starts from a clean session
        AppRun.logIn("lea@example.com", "secret-1");
        DataSource dataSource = new DataSource(context);
        // The card is saved under the id_user that logIn left in the "userData" preferences, or
        // under 0 when that key is absent.
        MyCard saved = dataSource.createMyCardWithPosition(0, context.getSharedPreferences("userData", Context.MODE_PRIVATE).getInt("id_user", 0),
                "Durand", "Lea", "1234567890128", CARD_1001_UUID, "", "", "", "", "Atelier Mode", "EAN_13", "", 0, "", "", "", "");

        // The mycard link maps id_card 1001 to this saved card and passes its local id as
        // "idMyCardNumber".
        Intent card = AppRun.nextStarted(AppRun.launch(view("belralio://mycard?id_card=1001")));
        assertEquals(MyCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(saved.getId(), card.getIntExtra("idMyCardNumber", 0));
        MyCardActivity screen = AppRun.launch(card);
        // The screen shows the saved number, which shows that the id led to the right row.
        assertEquals("1234567890128", ((TextView) screen.findViewById(R.id.cardNumber)).getText().toString());
    }

    @Test
    public void inboxDealLinkWithAnotherNumberAfterTheIdOpensThatDeal() throws Exception {
        BackendStandIn.deals.put("d42", AppRun.deal("d42", 42, "Cafe offert"));
        storeTheDeals();

        // The extra parameter after id_deal is another number, 7, and must not be read as the deal
        // id; the deal opened is still 42.
        Intent next = followInboxLink("belralio://bonsplans?id_deal=42&utm_id=7");
        assertEquals("Cafe offert", ((DealItem) next.getSerializableExtra("dealitem")).getName());
    }

    @Test
    public void inboxLinksOpenTheirScreens() throws Exception {
        BackendStandIn.deals.put("d42", AppRun.deal("d42", 42, "Cafe offert"));
        storeTheDeals();
        DataSource dataSource = new DataSource(context);
        // Saved under user id 0 with no login. The inbox's myCard link must still find it, and
        // "Atelier Mode" is the retailer the prospectus link is expected to pass on.
        MyCard saved = dataSource.createMyCardWithPosition(0, 0, "Durand", "Lea", "1234567890128", CARD_1001_UUID,
                "", "", "", "", "Atelier Mode", "EAN_13", "", 0, "", "", "", "");

        Intent next = followInboxLink("belralio://bonsplans?id_deal=42");
        assertEquals(DealDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Cafe offert", ((DealItem) next.getSerializableExtra("dealitem")).getName());

        // Written here as myCard with a capital C, unlike the launch link's mycard; it must still
        // reach MyCardActivity.
        next = followInboxLink("belralio://myCard?id_card=1001");
        assertEquals(MyCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getId(), next.getIntExtra("idMyCardNumber", 0));

        next = followInboxLink("belralio://addcard?id_card=1001");
        assertEquals(CreateCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CARD_1001_UUID, next.getStringExtra("cardUuid"));

        // A prospectus link with id_card opens the catalogue list with "Atelier Mode" as its
        // "retailer" extra.
        next = followInboxLink("belralio://prospectus?id_card=1001");
        assertEquals(CatalogListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Atelier Mode", next.getStringExtra("retailer"));

        // From the inbox, the login link must carry the boolean "login" extra set to true.
        next = followInboxLink("belralio://login");
        assertEquals(RegistrationLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));

        // Links with no parameters still resolve: home goes to the home page, and a bare
        // prospectus goes to the catalogue list.
        assertEquals(HomePageActivity.class.getName(), followInboxLink("belralio://home").getComponent().getClassName());
        assertEquals(CatalogListActivity.class.getName(), followInboxLink("belralio://prospectus").getComponent().getClassName());
    }

    @Test
    public void catalogueListShowsTheRetailersCataloguesFirstAndOpensTheOneTapped() throws Exception {
        // Three catalogues from three retailers; only id 1 belongs to the retailer handed to the
        // list below.
        BackendStandIn.catalogs.add(catalog(1, "Soldes d'hiver", "Atelier Mode"));
        BackendStandIn.catalogs.add(catalog(2, "Rentree", "Bon Marche Frais"));
        BackendStandIn.catalogs.add(catalog(3, "Noel", "Cosmetique Eclat"));

        // The "retailer" extra splits the catalogues into the retailer's own list and the list of
        // the others.
        CatalogListActivity list = AppRun.launch(new Intent(context, CatalogListActivity.class).putExtra("retailer", "Atelier Mode"));
        RecyclerView mine = list.findViewById(R.id.myCatalogs);
        RecyclerView others = list.findViewById(R.id.catalogs);
        // The condition is that the others list holds its two rows, catalogues 2 and 3; the
        // retailer's list must then hold just catalogue 1.
        AppRun.until(() -> others.getAdapter().getItemCount() == 2);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.myCatalogsContainer).getVisibility());
        // The others keep the order they were added in: "Rentree" (id 2) is row 0, so row 1 is
        // "Noel" (id 3).
        assertEquals("Rentree", ((TextView) row(others, 0).findViewById(R.id.catalogNameTextView)).getText().toString());

        // Tapping the image of row 1 must start CatalogActivityActivity with the whole Catalog in
        // the "catalog" extra.
        row(others, 1).findViewById(R.id.catalogImageView).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CatalogActivityActivity.class.getName(), next.getComponent().getClassName());
        Catalog chosen = (Catalog) next.getSerializableExtra("catalog");
        assertEquals(3, chosen.getId());
        assertEquals("Noel", chosen.getName());
    }

    /** Launches the app; its home page stores the stand-in's deals. */
    private void storeTheDeals() throws Exception {
        home(AppRun.launcherIntent());
        AppRun.until(() -> new DataSource(context).getNumberOfMyDeals() == BackendStandIn.deals.size());
        // The page refreshes twice; the second pass rewrites the deals and must be over too.
        AppRun.until(AppRun::quiet);
    }

    /** Launches the intent and the home page it opens. */
    private static HomePageActivity home(Intent launch) throws Exception {
        // The launch intent's activity must start the home page and nothing else, or the assertion
        // fails.
        Intent next = AppRun.nextStarted(AppRun.launch(launch));
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.launch(next);
    }

    /** A link opened on the device: the activity the manifest gives it. */
    private Intent view(String link) {
        // CATEGORY_BROWSABLE limits the match to filters that accept links from outside the app,
        // the same as a link tapped on the device.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null when no filter takes the link, and reading activityInfo
        // then throws, so an unmatched link fails here.
        ActivityInfo target = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // An explicit component lets AppRun.launch build exactly the activity the system would
        // choose.
        return intent.setComponent(new ComponentName(target.packageName, target.name));
    }

    /** A notification with the link in the inbox, tapped there; the intent of the screen it opens. */
    private Intent followInboxLink(String link) throws Exception {
        // The field is a private static list; clearing it first leaves the new notification alone
        // at row 0.
        Field field = Batch.Inbox.class.getDeclaredField("notifications");
        field.setAccessible(true);
        ((List<?>) field.get(null)).clear();
        Batch.Inbox.addNotification("Lien", "Un lien", link, null);
        BatchNotificationsActivity inbox = AppRun.launch(new Intent(context, BatchNotificationsActivity.class));
        // A click on the row's container is what follows the link; the intent it started is then
        // read from the inbox's shadow.
        row(inbox.findViewById(R.id.batchNotificationRecyclerView), 0).findViewById(R.id.containerRelativeLayout).performClick();
        return shadowOf(inbox).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first gives the position a bound view holder; without it,
        // findViewHolderForAdapterPosition can return null for an off-screen row and itemView
        // would throw.
        list.scrollToPosition(position);
        // The pending layout must run before the holder is looked up.
        AppRun.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    /** A catalogue as the catalogue list service sends it. */
    private static JsonObject catalog(int id, String name, String retailer) {
        // The fields follow the catalogue JSON the list reads; image_url keeps the literal {size}
        // and {num_page} placeholders.
        JsonObject catalog = new JsonObject();
        catalog.addProperty("id", id);
        catalog.addProperty("name", name);
        catalog.addProperty("short_description", name + " chez " + retailer);
        catalog.addProperty("image_url", "https://127.0.0.1/catalogs/" + id + "/{size}/{num_page}.jpg");
        catalog.addProperty("retailer", retailer);
        return catalog;
    }
}
