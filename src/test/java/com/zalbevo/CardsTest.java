package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralio.novactive.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.belralio.AddCardsActivity;
import com.zalbevo.belralio.CreateCardActivity;
import com.zalbevo.belralio.CreateCustomCardActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.stub.BackendStandIn;
import com.zalbevo.ui.ScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Adding, listing and browsing cards, and the card hand-ons. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    static final String ATELIER = "b2e1d7e3-0000-4000-8000-000000001001";
    static final String BON = "b2e1d7e3-0000-4000-8000-000000001002";
    static final String FLEURS = "b2e1d7e3-0000-4000-8000-000000001006";
    static final String NUMBER = "4006381333931";

    @Before
    public void backend() throws Exception {
        AppRun.backend();
        // The user allowed the camera when the app first asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BackendStandIn.cards.put(ATELIER, catalogueCard(ATELIER, 1001, "Atelier Mode", "EAN_13"));
    }

    @After
    public void forget() {
        AppRun.forget();
    }

    @Test
    public void addCatalogueCardWithScannedNumber() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.goToAddCardsButton).performClick();
        AddCardsActivity add = follow(home, AddCardsActivity.class);

        tap(add.findViewById(R.id.list_view_name_card), "Atelier Mode");
        CreateCardActivity create = follow(add, CreateCardActivity.class);
        assertEquals("Atelier Mode", ((TextView) create.findViewById(R.id.title_create_your_card)).getText().toString());

        create.findViewById(R.id.button_scan_barcode).performClick();
        scan(create, "Atelier Mode", NUMBER, BarcodeFormat.EAN_13);
        EditText number = create.findViewById(R.id.edit_text_user_inform_number_create_your_card);
        assertEquals(NUMBER, number.getText().toString());

        ((EditText) create.findViewById(R.id.edit_text_user_name_create_your_card)).setText("Durand");
        ((EditText) create.findViewById(R.id.edit_text_user_firstname_create_your_card)).setText("Lea");
        create.findViewById(R.id.button_validate_create_your_card).performClick();
        AppRun.idle();

        List<MyCard> cards = new DataSource(create).getAllMyCard();
        assertEquals(1, cards.size());
        assertEquals(ATELIER, cards.get(0).getReferenceToCard());
        assertEquals(NUMBER, cards.get(0).getCardNumber());
        assertEquals("Durand", cards.get(0).getNameUser());
        // The device now holds the card and its number at the backend.
        AppRun.until(() -> deviceCard(ATELIER) != null && deviceCard(ATELIER).contains(new JsonPrimitive(NUMBER)));

        // Logged out, the app offers to keep the card on this phone only; that goes home.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        HomePageActivity back = follow(create, HomePageActivity.class);

        // With a card saved, the home page still offers to add another.
        View addAnother = back.findViewById(R.id.goToAddCardsButton);
        assertTrue(addAnother.isShown());
        addAnother.performClick();
        follow(back, AddCardsActivity.class);
    }

    @Test
    public void loggedInCardIsSavedToTheUserAndGoesHome() throws Exception {
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        HomePageActivity home = AppRun.launch(AppRun.logIn("lea@example.org", "secret"));
        String user = BackendStandIn.users.keySet().iterator().next();
        home.findViewById(R.id.goToAddCardsButton).performClick();
        AddCardsActivity add = follow(home, AddCardsActivity.class);
        tap(add.findViewById(R.id.list_view_name_card), "Atelier Mode");
        CreateCardActivity create = follow(add, CreateCardActivity.class);

        ((EditText) create.findViewById(R.id.edit_text_user_name_create_your_card)).setText("Durand");
        ((EditText) create.findViewById(R.id.edit_text_user_firstname_create_your_card)).setText("Lea");
        ((EditText) create.findViewById(R.id.edit_text_user_inform_number_create_your_card)).setText(NUMBER);
        create.findViewById(R.id.button_validate_create_your_card).performClick();
        assertEquals(HomePageActivity.class.getName(), AppRun.nextStarted(create).getComponent().getClassName());

        // The backend holds it for the user, and the phone knows it by the backend's id.
        AppRun.until(() -> BackendStandIn.userCards.containsKey(user) && BackendStandIn.userCards.get(user).size() == 1);
        JsonObject sent = BackendStandIn.userCards.get(user).values().iterator().next();
        assertEquals(NUMBER, sent.get("identifier").getAsString());
        assertEquals(ATELIER, sent.getAsJsonObject("card").get("id").getAsString());
        AppRun.until(() -> new DataSource(create).getMyCardByUuid(sent.get("id").getAsString()) != null);
    }

    @Test
    public void cardNumberOfTheWrongLengthIsRefused() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.goToAddCardsButton).performClick();
        AddCardsActivity add = follow(home, AddCardsActivity.class);
        tap(add.findViewById(R.id.list_view_name_card), "Atelier Mode");
        CreateCardActivity create = follow(add, CreateCardActivity.class);

        ((EditText) create.findViewById(R.id.edit_text_user_name_create_your_card)).setText("Durand");
        ((EditText) create.findViewById(R.id.edit_text_user_firstname_create_your_card)).setText("Lea");
        ((EditText) create.findViewById(R.id.edit_text_user_inform_number_create_your_card)).setText("40063813");
        create.findViewById(R.id.button_validate_create_your_card).performClick();
        AppRun.idle();
        assertNotNull(window(create, "The card number must have 13 digits."));
        assertEquals(0, new DataSource(create).getAllMyCard().size());
    }

    @Test
    public void addCardLinkOpensThatCardToSave() throws Exception {
        BackendStandIn.cards.put(BON, catalogueCard(BON, 1002, "Bon Marche Frais", "CODE_128"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("belralio://addcard?id_card=1002"));
        link.setComponent(link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        CreateCardActivity create = follow(AppRun.launch(link), CreateCardActivity.class);
        assertEquals("Bon Marche Frais", ((TextView) create.findViewById(R.id.title_create_your_card)).getText().toString());

        ((EditText) create.findViewById(R.id.edit_text_user_name_create_your_card)).setText("Durand");
        ((EditText) create.findViewById(R.id.edit_text_user_firstname_create_your_card)).setText("Lea");
        ((EditText) create.findViewById(R.id.edit_text_user_inform_number_create_your_card)).setText("BMF-1234");
        create.findViewById(R.id.button_validate_create_your_card).performClick();
        List<MyCard> cards = new DataSource(create).getAllMyCard();
        assertEquals(1, cards.size());
        assertEquals(BON, cards.get(0).getReferenceToCard());
        assertEquals("BMF-1234", cards.get(0).getCardNumber());
    }

    @Test
    public void createCustomCardWithPhotoAndScannedNumber() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.goToAddCardsButton).performClick();
        AddCardsActivity add = follow(home, AddCardsActivity.class);
        // A name the catalogue lacks offers to create the card.
        ((EditText) add.findViewById(R.id.edittext_search)).setText("Ma Boulangerie");
        ListView list = add.findViewById(R.id.list_view_name_card);
        AppRun.until(() -> list.getChildCount() == 1 && find(list, "Create the card \"Ma Boulangerie\"") != null);
        tap(list, "Create the card \"Ma Boulangerie\"");
        CreateCustomCardActivity custom = follow(add, CreateCustomCardActivity.class);
        assertEquals("Ma Boulangerie", ((EditText) custom.findViewById(R.id.edit_text_enseign)).getText().toString());

        custom.findViewById(R.id.button_barcode_scan).performClick();
        scan(custom, "", NUMBER, BarcodeFormat.EAN_13);
        assertEquals(NUMBER, ((EditText) custom.findViewById(R.id.edit_text_or_inform_card_number)).getText().toString());
        assertEquals("EAN_13", ((Spinner) custom.findViewById(R.id.spinner_barcode_type)).getSelectedItem().toString());

        takePicture(custom);

        ((EditText) custom.findViewById(R.id.edit_text_name)).setText("Durand");
        ((EditText) custom.findViewById(R.id.edit_text_firstname)).setText("Lea");
        custom.findViewById(R.id.button_valide_create_card).performClick();
        AppRun.idle();
        assertTrue(custom.isFinishing());

        List<MyCard> cards = new DataSource(custom).getAllMyCard();
        assertEquals(1, cards.size());
        MyCard card = cards.get(0);
        assertEquals("", card.getReferenceToCard());
        assertEquals("Ma Boulangerie", card.getEnseignNameMyCard());
        assertEquals(NUMBER, card.getCardNumber());
        assertEquals("EAN_13", card.getEncodeBarcodeTypeMyCard());
        // Kept on the phone, with the card's picture.
        File picture = new File(Environment.getExternalStorageDirectory(), "Belralio/Pictures/MyCard" + card.getId() + ".png");
        assertEquals("file://" + picture.getPath(), card.getImageMyCard());
        assertEquals(1500, BitmapFactory.decodeFile(picture.getPath()).getWidth());
    }

    @Test
    public void loggedInCustomCardGoesToTheServerAndKeepsItsPicture() throws Exception {
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        HomePageActivity home = AppRun.launch(AppRun.logIn("lea@example.org", "secret"));
        String user = BackendStandIn.users.keySet().iterator().next();
        CreateCustomCardActivity custom = AppRun.launch(new Intent(home, CreateCustomCardActivity.class));
        ((EditText) custom.findViewById(R.id.edit_text_enseign)).setText("Ma Boulangerie");
        ((EditText) custom.findViewById(R.id.edit_text_or_inform_card_number)).setText(NUMBER);
        ((EditText) custom.findViewById(R.id.edit_text_name)).setText("Durand");
        ((EditText) custom.findViewById(R.id.edit_text_firstname)).setText("Lea");
        takePicture(custom);
        custom.findViewById(R.id.button_valide_create_card).performClick();
        AppRun.until(custom::isFinishing);

        // The backend holds it for the user, and the phone knows it by the backend's id, with its picture.
        JsonObject sent = BackendStandIn.userCards.get(user).values().iterator().next();
        assertEquals("Ma Boulangerie", sent.get("custom_name").getAsString());
        MyCard card = new DataSource(custom).getMyCardByUuid(sent.get("id").getAsString());
        File picture = new File(Environment.getExternalStorageDirectory(), "Belralio/Pictures/MyCard" + card.getId() + ".png");
        assertEquals("file://" + picture.getPath(), card.getImageMyCard());
        assertEquals(1500, BitmapFactory.decodeFile(picture.getPath()).getWidth());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void myCardsAreListedSearchedAndSorted() throws Exception {
        Intent start = AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        viewed(saveCard(BON, 0, "Bon Marche Frais", "BMF-1", "CODE_128"), 1);
        viewed(saveCard(ATELIER, 0, "Atelier Mode", NUMBER, "EAN_13"), 5);
        viewed(saveCard(FLEURS, 0, "Fleurs et Jardin", "FJ-1", "QR_CODE"), 9);
        HomePageActivity home = AppRun.launch(start);
        RecyclerView list = home.findViewById(R.id.list_view_my_cards);
        // The user's own order first.
        assertEquals(List.of("Bon Marche Frais", "Atelier Mode", "Fleurs et Jardin"), titles(list));

        EditText search = home.findViewById(R.id.search_card);
        search.setText("JARD");
        AppRun.until(() -> titles(list).equals(List.of("Fleurs et Jardin")));
        search.setText("");
        AppRun.until(() -> titles(list).size() == 3);

        // The menu is ready once built in the background.
        AppRun.until(() -> {
            if (window(home, "Most used") == null) home.findViewById(R.id.sortImageButton).performClick();
            return window(home, "Most used") != null;
        });
        tap(window(home, "Most used"), "Most used");
        assertEquals(List.of("Fleurs et Jardin", "Atelier Mode", "Bon Marche Frais"), titles(list));
        assertEquals(3, userData().getInt("is_order_alpha", 0));
    }

    @Test
    public void catalogueIsBrowsedByCountry() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.goToAddCardsButton).performClick();
        AddCardsActivity add = follow(home, AddCardsActivity.class);
        // France until the user picks another country.
        assertNotNull(find(add.findViewById(R.id.list_view_name_card), "Bon Marche Frais"));
        assertNull(find(add.findViewById(R.id.list_view_name_card), "Cosmetique Eclat"));

        shadowOf(add).clickMenuItem(R.id.action_choose_country);
        DrawerLayout drawer = add.findViewById(R.id.drawer_layout);
        frames(add);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        tap(add.findViewById(R.id.country_right_drawer), "Belgium");

        AppRun.until(() -> find(add.findViewById(R.id.list_view_name_card), "Cosmetique Eclat") != null);
        assertNotNull(find(add.findViewById(R.id.list_view_name_card), "Atelier Mode"));
        assertNull(find(add.findViewById(R.id.list_view_name_card), "Bon Marche Frais"));
        assertEquals(5, userData().getInt("idCountry", 0));
        frames(add);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void loggedInListTakesTheServerCardsAndSendsThePhoneOnes() throws Exception {
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        // Kept on the phone before logging in.
        saveCard(ATELIER, 0, "Atelier Mode", NUMBER, "EAN_13");
        Intent start = AppRun.logIn("lea@example.org", "secret");
        String user = BackendStandIn.users.keySet().iterator().next();
        // Held by the user at the backend, from another phone.
        BackendStandIn.cards.put(BON, catalogueCard(BON, 1002, "Bon Marche Frais", "CODE_128"));
        JsonObject held = new JsonObject();
        held.addProperty("id", "0b7c3f52-1111-4000-8000-000000000001");
        held.addProperty("first_name", "Lea");
        held.addProperty("last_name", "Durand");
        held.addProperty("identifier", "BMF-778899");
        held.add("card", BackendStandIn.cards.get(BON).deepCopy());
        BackendStandIn.userCards.put(user, new LinkedHashMap<>(Map.of(held.get("id").getAsString(), held)));

        HomePageActivity home = AppRun.launch(start);
        RecyclerView list = home.findViewById(R.id.list_view_my_cards);
        AppRun.until(() -> titles(list).size() == 2);
        assertEquals(List.of("Atelier Mode", "Bon Marche Frais"), titles(list));
        MyCard fromServer = new DataSource(home).getMyCardByUuid(held.get("id").getAsString());
        assertEquals("BMF-778899", fromServer.getCardNumber());
        assertEquals(BON, fromServer.getReferenceToCard());

        // The phone's card is now the user's at the backend, and the phone knows it by its id.
        AppRun.until(() -> BackendStandIn.userCards.get(user).size() == 2);
        JsonObject sent = BackendStandIn.userCards.get(user).values().stream()
                .filter(card -> card.get("identifier").getAsString().equals(NUMBER)).findFirst().get();
        assertEquals(ATELIER, sent.getAsJsonObject("card").get("id").getAsString());
        AppRun.until(() -> new DataSource(home).getMyCardByUuid(sent.get("id").getAsString()) != null);
    }

    // ---- helpers

    /** Launches the app and the home page it opens. */
    static HomePageActivity home() throws Exception {
        return follow(AppRun.launch(AppRun.launcherIntent()), HomePageActivity.class);
    }

    /**
     * The user takes the card's picture with the phone's camera app, which writes it where the
     * app's address points and answers as camera apps do.
     */
    static void takePicture(CreateCustomCardActivity custom) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "org.example.camera";
        camera.activityInfo.name = "org.example.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        custom.findViewById(R.id.button_take_picture).performClick();
        Intent chooser = AppRun.nextStarted(custom);
        Uri output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = custom.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(custom).receiveResult(chooser, Activity.RESULT_OK, null);
        AppRun.idle();
    }

    /** A card saved on the phone as CreateCardActivity saves it (catalogueId "" for a custom card). */
    static MyCard saveCard(String catalogueId, int legacyId, String shop, String number, String barcodeType) {
        DataSource data = new DataSource(RuntimeEnvironment.getApplication());
        return data.createMyCardWithPosition(legacyId, 0, "Durand", "Lea", number, catalogueId, "", "", "", "", shop, barcodeType, "",
                data.getNumberOfMyCards(0), "", "", "", "");
    }

    /** The card has been shown this many times. */
    static void viewed(MyCard card, int times) {
        new DataSource(RuntimeEnvironment.getApplication()).incrementNbViews(times - 1, String.valueOf(card.getId()));
    }

    /** The shop names the list of my cards shows, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_view_card_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Lets a second of screen time pass: the clock moves on and the window is drawn at each
     * frame, as the display does (Robolectric draws nothing by itself, and a drawer's slide moves
     * when it is drawn).
     */
    static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The window (a popup's included) of the activity that shows the text, or null. */
    static View window(Activity activity, String text) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews())
            if (find(view, text) != null) return view;
        return null;
    }

    /** Launches the next screen the given one starts, checking which it is. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = AppRun.nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppRun.launch(next);
    }

    /**
     * Runs the capture screen the activity has just started, and hands back the scan to the
     * activity as zxing's CaptureManager returns it.
     */
    static void scan(Activity from, String cardName, String contents, BarcodeFormat format) throws Exception {
        Intent capture = AppRun.nextStarted(from);
        assertEquals(ScannerActivity.class.getName(), capture.getComponent().getClassName());
        ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class, capture).setup();
        AppRun.idle();
        assertEquals(cardName, ((TextView) scanner.get().findViewById(R.id.txt_scan_bar_code_instructions)).getText().toString());
        Intent result = CaptureManager.resultIntent(new BarcodeResult(new Result(contents, null, null, format), null), null);
        scanner.pause().stop().destroy();
        shadowOf(from).receiveResult(capture, Activity.RESULT_OK, result);
        AppRun.idle();
    }

    /** Taps the text shown under root, as a finger would: the nearest view that takes clicks gets it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppRun.idle();
    }

    /** The text view under root that shows the text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The numbers the backend holds for this device and catalogue card, or null. */
    static JsonArray deviceCard(String cardId) {
        JsonObject device = BackendStandIn.devices.get(userData().getString("device_id", ""));
        return device == null ? null : device.getAsJsonObject("cards").getAsJsonArray(cardId);
    }

    static SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    /** A catalogue card as the v7 API gives it. */
    static JsonObject catalogueCard(String id, int legacyId, String name, String barcodeType) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("legacy_id", legacyId);
        card.addProperty("name", name);
        card.addProperty("barcode_type", barcodeType);
        JsonObject image = new JsonObject();
        image.addProperty("name", name.toLowerCase().replace(' ', '_') + ".png");
        card.add("image", image);
        return card;
    }
}
