/*
 * Robolectric tests of a card once it is saved on the phone. They cover showing it with a barcode
 * that a reader can decode and the shop's banner, the full-screen barcode with its brightness
 * change, editing a catalogue card and a custom card with scanned numbers, and deleting a card
 * online, logged in, after the token expired, and offline. Most tests call started() before saving
 * a card straight into the phone database, and open the home page only afterwards so its list
 * holds the card. Effects at BackendStandIn arrive asynchronously, so those checks poll with
 * AppRun.until. The screen-driving helpers (saveCard, follow, scan, tap, deviceCard) come from
 * CardsTest.
 */
package com.zalbevo;

import static com.zalbevo.CardsTest.ATELIER;
import static com.zalbevo.CardsTest.NUMBER;
import static com.zalbevo.CardsTest.deviceCard;
import static com.zalbevo.CardsTest.follow;
import static com.zalbevo.CardsTest.saveCard;
import static com.zalbevo.CardsTest.scan;
import static com.zalbevo.CardsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralio.novactive.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.ModifyMyCardActivity;
import com.zalbevo.belralio.ModifyMyCustomCardActivity;
import com.zalbevo.belralio.MyCardActivity;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.scan.LayoutBarcodeActivity;
import com.zalbevo.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** A saved card: shown with its barcode, full screen, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardScreensTest {

    /**
     * A second 13-digit number, different from NUMBER, that the scanner hands back when a card is
     * edited, so the edit can be told apart from the saved value.
     */
    static final String OTHER = "5901234123457";

    @Before
    public void backend() throws Exception {
        // Runs before each test; AppRun.forget in forget() is its counterpart after each one.
        AppRun.backend();
        // Granted up front, because scan() expects the scan buttons to lead straight to
        // ScannerActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The catalogue card that the saved cards point to. heldCardOpened copies it into the card
        // the logged-in user holds.
        BackendStandIn.cards.put(ATELIER, CardsTest.catalogueCard(ATELIER, 1001, "Atelier Mode", "EAN_13"));
    }

    @After
    public void forget() {
        AppRun.forget();
    }

    @Test
    public void cardIsShownWithItsBarcodeAndTheShopBanner() throws Exception {
        Intent start = started();
        MyCard saved = saveCard(ATELIER, 0, "Atelier Mode", NUMBER, "EAN_13");
        // The banner's retailer_id is the card's shop name, "Atelier Mode", which the card screen
        // is then expected to show under the card.
        JsonObject banner = new JsonObject();
        banner.addProperty("id", "b1");
        banner.addProperty("location_id", "c3dbf518-6279-4dc2-9cb4-c9f3503df725");
        banner.addProperty("retailer_id", "Atelier Mode");
        banner.addProperty("picture_url", "https://127.0.0.1/banner.png");
        banner.addProperty("scheme_url", "belralio://bonsplans");
        BackendStandIn.banners.add(banner);

        MyCardActivity card = open(start, "Atelier Mode");
        assertEquals("Atelier Mode", text(card, R.id.cardName));
        assertEquals("Lea Durand", text(card, R.id.names));
        assertEquals(NUMBER, text(card, R.id.cardNumber));
        // The bitmap in the ImageView is decoded by zxing, so this proves the picture itself
        // encodes the number, not just the text label.
        assertEquals(NUMBER, decode(shown(card, R.id.picto_barcode)));
        // A card opened once reads back a view count of 1, looked up by the id saveCard returned.
        assertEquals(1, new DataSource(card).getMyCardById(saved.getId()).getNb_views());
        // The shop's banner under the card.
        AppRun.until(() -> card.findViewById(R.id.flashOffersContainer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void barcodeGoesFullScreenAtFullBrightness() throws Exception {
        // The user let the app change the brightness.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // The brightness is stored at 80 before the screen opens, so its restoration can be
        // checked after the full-screen barcode is destroyed.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80);
        Intent start = started();
        saveCard(ATELIER, 0, "Atelier Mode", NUMBER, "EAN_13");
        MyCardActivity card = open(start, "Atelier Mode");

        card.findViewById(R.id.zoomImageButton).performClick();
        Intent next = AppRun.nextStarted(card);
        assertEquals(LayoutBarcodeActivity.class.getName(), next.getComponent().getClassName());
        // Built directly rather than through AppRun.launch so the controller is kept, and pause,
        // stop and destroy can be driven later.
        ActivityController<LayoutBarcodeActivity> full = Robolectric.buildActivity(LayoutBarcodeActivity.class, next).setup();
        AppRun.idle();
        // Drawn across the screen, turned a quarter.
        Bitmap bars = shown(full.get(), R.id.picto_barcode);
        // The full-screen picture lies turned; rotating it a quarter turn (with filtering on)
        // brings the bars back into the direction decode reads.
        Matrix back = new Matrix();
        back.postRotate(90);
        assertEquals(NUMBER, decode(Bitmap.createBitmap(bars, 0, 0, bars.getWidth(), bars.getHeight(), back, true)));
        assertEquals(NUMBER, text(full.get(), R.id.barcode_code));
        // 255 is the top of the SCREEN_BRIGHTNESS range, so the full-screen barcode pushes the
        // brightness to its maximum.
        assertEquals(255, brightness());

        // Its menu closes it, and the brightness is put back.
        shadowOf(full.get()).clickMenuItem(0);
        // The menu item with id 0 only finishes the activity; it is destroyed by hand on the next
        // line.
        assertTrue(full.get().isFinishing());
        full.pause().stop().destroy();
        // Back to the 80 set at the start once the screen has gone through destroy.
        assertEquals(80, brightness());
    }

    @Test
    public void cardIsEditedWithAScannedNumber() throws Exception {
        Intent start = started();
        MyCard saved = saveCard(ATELIER, 0, "Atelier Mode", NUMBER, "EAN_13");
        MyCardActivity card = open(start, "Atelier Mode");

        card.findViewById(R.id.editImageButton).performClick();
        ModifyMyCardActivity modify = follow(card, ModifyMyCardActivity.class);
        assertEquals(NUMBER, text(modify, R.id.edit_text_user_inform_number));
        modify.findViewById(R.id.button_scan_barcode).performClick();
        // The capture screen must show the shop name "Atelier Mode" as its instruction, and the
        // scan returns OTHER in EAN_13.
        scan(modify, "Atelier Mode", OTHER, BarcodeFormat.EAN_13);
        assertEquals(OTHER, text(modify, R.id.edit_text_user_inform_number));
        modify.findViewById(R.id.button_validate).performClick();
        // Lets the validate click's save and backend call run on the main looper.
        AppRun.idle();

        assertEquals(OTHER, new DataSource(modify).getMyCardById(saved.getId()).getCardNumber());
        // The backend has the device's new number for the card; its answer closes the screen.
        AppRun.until(() -> deviceCard(ATELIER) != null && deviceCard(ATELIER).equals(numbers(OTHER)));
        // The screen closes only on the backend's answer, which comes later, so this is polled.
        AppRun.until(modify::isFinishing);
    }

    @Test
    public void customCardIsEditedOnThePhone() throws Exception {
        Intent start = started();
        // Custom card: an empty catalogue id and legacy id 0.
        MyCard saved = saveCard("", 0, "Ma Boulangerie", "MB-1", "EAN_13");
        MyCardActivity card = open(start, "Ma Boulangerie");

        card.findViewById(R.id.editImageButton).performClick();
        ModifyMyCustomCardActivity modify = follow(card, ModifyMyCustomCardActivity.class);
        assertEquals("Ma Boulangerie", text(modify, R.id.edit_text_enseign));
        modify.findViewById(R.id.button_barcode_scan).performClick();
        scan(modify, "Ma Boulangerie", "MB-2024-77", BarcodeFormat.CODE_128);
        // The barcode type spinner follows the scanned format, here CODE_128.
        assertEquals("CODE_128", ((Spinner) modify.findViewById(R.id.spinner_barcode_type)).getSelectedItem().toString());
        ((EditText) modify.findViewById(R.id.edit_text_enseign)).setText("Boulangerie Martin");
        modify.findViewById(R.id.button_valide_create_card).performClick();
        // Saving a custom card finishes the screen at once, with no idle needed.
        assertTrue(modify.isFinishing());

        MyCard edited = new DataSource(modify).getMyCardById(saved.getId());
        assertEquals("MB-2024-77", edited.getCardNumber());
        assertEquals("Boulangerie Martin", edited.getEnseignNameMyCard());
        // The type is stored in lower case, although the spinner showed "CODE_128".
        assertEquals("code_128", edited.getEncodeBarcodeTypeMyCard());
    }

    @Test
    public void cardIsDeletedOnline() throws Exception {
        Intent start = started();
        MyCard saved = saveCard(ATELIER, 0, "Atelier Mode", NUMBER, "EAN_13");
        // The device's record at the backend holds the number, so the delete has something to
        // clear there.
        device().getAsJsonObject("cards").add(ATELIER, numbers(NUMBER));
        MyCardActivity card = open(start, "Atelier Mode");

        card.findViewById(R.id.deleteImageButton).performClick();
        confirm();
        assertTrue(card.isFinishing());
        // Gone from the phone, and the device holds no number for it at the backend.
        assertEquals(0, new DataSource(card).getAllMyCard().size());
        // Either outcome counts as deleted: no entry for the card, or an empty array.
        AppRun.until(() -> deviceCard(ATELIER) == null || deviceCard(ATELIER).isEmpty());
    }

    @Test
    public void loggedInCardIsDeletedAtTheServerToo() throws Exception {
        MyCardActivity card = heldCardOpened();
        String user = BackendStandIn.users.keySet().iterator().next();

        card.findViewById(R.id.deleteImageButton).performClick();
        confirm();
        assertTrue(card.isFinishing());
        assertEquals(0, new DataSource(card).getAllMyCard().size());
        AppRun.until(() -> BackendStandIn.userCards.get(user).isEmpty());
    }

    @Test
    public void cardDeletedOnceTheTokenHasExpiredIsDeletedAtTheServerToo() throws Exception {
        MyCardActivity card = heldCardOpened();
        String user = BackendStandIn.users.keySet().iterator().next();
        // The server's delete then waits for the token's refresh, after the local one.
        AuthStateManager.getInstance(card).getCurrentAuthState().setNeedsTokenRefresh(true);

        card.findViewById(R.id.deleteImageButton).performClick();
        confirm();
        AppRun.until(() -> BackendStandIn.userCards.get(user).isEmpty());
    }

    /** Logs in with one card held at the server, and opens that card from the home list. */
    private static MyCardActivity heldCardOpened() throws Exception {
        // The app is launched once first; logIn then returns the home page's intent.
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        Intent start = AppRun.logIn("lea@example.org", "secret");
        String user = BackendStandIn.users.keySet().iterator().next();
        JsonObject held = new JsonObject();
        held.addProperty("id", "0b7c3f52-1111-4000-8000-000000000002");
        held.addProperty("first_name", "Lea");
        held.addProperty("last_name", "Durand");
        held.addProperty("identifier", NUMBER);
        // deepCopy keeps the held card from sharing the JsonObject stored in the catalogue map.
        held.add("card", BackendStandIn.cards.get(ATELIER).deepCopy());
        // The immutable Map.of is wrapped in a LinkedHashMap so the app's delete can remove the
        // entry, keyed by the held card's id.
        BackendStandIn.userCards.put(user, new LinkedHashMap<>(Map.of(held.get("id").getAsString(), held)));
        HomePageActivity home = AppRun.launch(start);
        View list = home.findViewById(R.id.list_view_my_cards);
        // The home list fills asynchronously from the server, so the tap waits until the row
        // exists.
        AppRun.until(() -> CardsTest.find(list, "Atelier Mode") != null);
        tap(list, "Atelier Mode");
        return follow(home, MyCardActivity.class);
    }

    @Test
    public void cardDeletedOfflineIsQueuedForTheServer() throws Exception {
        Intent start = started();
        // A card the server knows by its legacy id.
        saveCard(ATELIER, 100001, "Atelier Mode", NUMBER, "EAN_13");
        device().getAsJsonObject("cards").add(ATELIER, numbers(NUMBER));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a disconnected Wi-Fi, so the app treats the phone as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MyCardActivity card = open(start, "Atelier Mode");

        card.findViewById(R.id.deleteImageButton).performClick();
        confirm();
        assertTrue(card.isFinishing());
        // There must be exactly one queued row: action "delete", the card's legacy id, and "card"
        // as information.
        try (Cursor pending = DataSource.getDatabase().rawQuery("SELECT action, object_id, information FROM pending_actions", null)) {
            assertTrue(pending.moveToFirst());
            assertEquals("delete", pending.getString(0));
            assertEquals(100001, pending.getInt(1));
            assertEquals("card", pending.getString(2));
            assertFalse(pending.moveToNext());
        }
        // Nothing was sent.
        assertEquals(numbers(NUMBER), deviceCard(ATELIER));
    }

    // ---- helpers

    /** Launches the app up to the home page's intent (the catalogue is then in the database). */
    static Intent started() throws Exception {
        Intent next = AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        // The launcher's next screen must be the home page; callers launch it only after saving
        // their cards.
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the home page and taps the card in the list. */
    static MyCardActivity open(Intent home, String shop) throws Exception {
        // The home list must already contain the shop's row, since tap fails when no view shows
        // the text.
        HomePageActivity activity = AppRun.launch(home);
        tap(activity.findViewById(R.id.list_view_my_cards), shop);
        return follow(activity, MyCardActivity.class);
    }

    /** Presses the confirmation dialog's positive button. */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs what the confirm click posted, such as the local delete, before callers check the
        // outcome.
        AppRun.idle();
    }

    /** This device at the backend (registered by the app's start). */
    static JsonObject device() throws Exception {
        String id = CardsTest.userData().getString("device_id", "");
        AppRun.until(() -> BackendStandIn.devices.containsKey(id));
        return BackendStandIn.devices.get(id);
    }

    static JsonArray numbers(String... numbers) {
        JsonArray array = new JsonArray();
        for (String number : numbers) array.add(number);
        return array;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Bitmap shown(Activity activity, int id) {
        // Expects the ImageView to hold a BitmapDrawable, as the barcode screens set it.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The text a barcode reader gets from the picture. */
    static String decode(Bitmap bitmap) throws Exception {
        // The ARGB pixels go through a luminance source and a hybrid binarizer. MultiFormatReader
        // tries its formats and throws when it finds no barcode, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    static int brightness() {
        // Returns -1 when no brightness is stored.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }
}
