package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralio.novactive.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.RefundDeal;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.MyAccountActivity;
import com.zalbevo.belralio.ProfileListActivity;
import com.zalbevo.belralio.RefundDealActivity;
import com.zalbevo.belralio.RefundDealListActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;
import com.zalbevo.belralio.SendRefundDealActivity;
import com.zalbevo.stub.BackendStandIn;
import com.zalbevo.ui.ProductScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Cashback on a deal: the request from the deal detail (receipt photo, payout choice, proof sent)
 * and the list of the user's requests with their states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CashbackTest {

    private static final String EMAIL = "lea@example.org";
    private static final String PASSWORD = "secret1";
    private static final String PAYPAL = "lea.durand@paypal.example";

    @Before
    public void backend() throws Exception {
        AppRun.backend();
    }

    @After
    public void forget() throws Exception {
        AppRun.forget();
    }

    @Test
    public void cashbackRequestSendsThePayoutChoiceTheScannedProductAndTheReceipt() throws Exception {
        cashbackDeal("deal-1", "Hazelnut spread", 1);
        String user = newUserWithProfile(true);
        HomePageActivity home = AppRun.launch(logIn());
        DealDetailActivity detail = openDeal(home, "Hazelnut spread");
        assertEquals(detail.getString(R.string.dialog_success_verify_product_barcode_title), checkProduct(detail, "3017620422003"));

        // The stored token has expired: it is refreshed on the way to the receipt step.
        SharedPreferences prefs = userData();
        prefs.edit().putLong("time_expired_token", System.currentTimeMillis() - 1000).apply();
        detail.findViewById(R.id.button_refund).performClick();
        Intent receiptStep = AppRun.nextStarted(detail);
        assertEquals(RefundDealActivity.class.getName(), receiptStep.getComponent().getClassName());
        assertEquals("3017620422003", receiptStep.getStringExtra("barcode"));
        RefundDealActivity receipt = AppRun.launch(receiptStep);
        AppRun.until(AppRun::quiet);
        assertTrue(prefs.getLong("time_expired_token", 0) > System.currentTimeMillis());
        assertEquals(user, BackendStandIn.accessTokens.get(prefs.getString("access_token", null)));

        View send = receipt.findViewById(R.id.button_refund);
        assertFalse(send.isEnabled());
        takeReceiptPicture(receipt);
        assertTrue(send.isEnabled());
        send.performClick();
        Intent payoutStep = AppRun.nextStarted(receipt);
        assertEquals(SendRefundDealActivity.class.getName(), payoutStep.getComponent().getClassName());
        SendRefundDealActivity payout = AppRun.launch(payoutStep);

        assertEquals(PAYPAL, ((TextView) payout.findViewById(R.id.text_view_for_paypal)).getText().toString());
        payout.findViewById(R.id.radio_button_for_paypal).performClick();
        payout.findViewById(R.id.radio_button_for_email).performClick();
        payout.findViewById(R.id.button_refund).performClick();
        // The request, then the proof's upload, then the screen closes.
        AppRun.until(payout::isFinishing);
        AppRun.until(AppRun::quiet);

        assertEquals(1, BackendStandIn.cashbacks.size());
        JsonObject cashback = BackendStandIn.cashbacks.values().iterator().next();
        String cashbackId = cashback.get("id").getAsString();
        assertEquals(user, cashback.get("user_id").getAsString());
        assertEquals("deal-1", cashback.get("deal_id").getAsString());
        assertEquals("paypal", cashback.get("payment_method").getAsString());
        assertEquals(PAYPAL, cashback.get("payment_information").getAsString());
        assertEquals("3017620422003", cashback.get("barcode").getAsString());
        assertEquals(1, BackendStandIn.proofs.get(cashbackId).size());
        assertEquals("pending_treatment", lastState(cashback));
        assertEquals("email", BackendStandIn.users.get(user).get("communication_mode").getAsString());

        RefundDeal local = new DataSource(home).getLastRefund("deal-1");
        assertEquals(cashbackId, local.getUuid());
        assertEquals("empty", local.getState());
        // Back on the deal, its one cashback per customer is used.
        DealDetailActivity again = AppRun.launch(new Intent(detail.getIntent()));
        assertFalse(again.findViewById(R.id.button_refund).isEnabled());
        // and it cannot be deleted while its request is under way.
        again.findViewById(R.id.button_delete).performClick();
        AppRun.idle();
        assertEquals(again.getString(R.string.refund_in_progress), message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void myCashbackRequestsAreListedByStateAndTheUsedDealShowsCapped() throws Exception {
        cashbackDeal("deal-1", "Coffee", 1);
        cashbackDeal("deal-2", "Tea", 1);
        String user = newUserWithProfile(true);
        String coffee = cashback(user, "deal-1", "pending_treatment");
        cashback(user, "deal-2", "refused");
        Intent homeIntent = logIn();

        ProfileListActivity profile = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ProfileListActivity.class));
        ListView rows = profile.findViewById(R.id.listview_profile_list);
        profileRow(rows, R.string.refund_deal_list_title).performClick();
        Intent listIntent = AppRun.nextStarted(profile);
        assertEquals(RefundDealListActivity.class.getName(), listIntent.getComponent().getClassName());
        ListView list = AppRun.launch(listIntent).findViewById(R.id.refund_deal_list);
        AppRun.until(() -> AppRun.quiet() && list.getAdapter() != null);
        assertEquals(List.of("Sent", "Coffee", "Refused", "Tea"), lines(list));

        // The back office moves the coffee request on; the list shows it on the next visit.
        BackendStandIn.setCashbackState(coffee, "waiting_processing");
        ListView later = AppRun.launch(listIntent).findViewById(R.id.refund_deal_list);
        AppRun.until(() -> AppRun.quiet() && later.getAdapter() != null);
        assertEquals(List.of("Accepted", "Coffee", "Refused", "Tea"), lines(later));

        // Coffee's one cashback per customer is used; Tea's refused request does not count.
        HomePageActivity home = AppRun.launch(homeIntent);
        RecyclerView deals = home.findViewById(R.id.list_view_deals);
        AppRun.until(() -> AppRun.quiet() && deals.getAdapter() != null);
        assertEquals(View.VISIBLE, row(deals, "Coffee").findViewById(R.id.overlayView).getVisibility());
        assertEquals(View.GONE, row(deals, "Tea").findViewById(R.id.overlayView).getVisibility());
    }

    @Test
    public void cashbackNeedsAnAccountThenACompleteProfile() throws Exception {
        cashbackDeal("deal-1", "Hazelnut spread", 1);
        Intent homeIntent = AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        DealDetailActivity detail = openDeal(AppRun.launch(homeIntent), "Hazelnut spread");
        detail.findViewById(R.id.button_refund).performClick();
        AppRun.idle();
        AlertDialog noAccount = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.you_have_to_be_connected_reimbursement), message(noAccount));
        noAccount.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent registration = AppRun.nextStarted(detail);
        assertEquals(RegistrationLoginActivity.class.getName(), registration.getComponent().getClassName());
        assertEquals("deal_use", registration.getStringExtra("subscribeFrom"));

        // Logged in without a name, the profile is asked for first.
        newUserWithProfile(false);
        DealDetailActivity loggedIn = openDeal(AppRun.launch(logIn()), "Hazelnut spread");
        loggedIn.findViewById(R.id.button_refund).performClick();
        AppRun.idle();
        AlertDialog incomplete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(loggedIn.getString(R.string.infos_required_msg), message(incomplete));
        incomplete.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(MyAccountActivity.class.getName(), AppRun.nextStarted(loggedIn).getComponent().getClassName());
    }

    @Test
    public void cashbackRefusedByTheBackendIsNotCounted() throws Exception {
        // No product checked: the deal only takes its own barcodes.
        cashbackDeal("deal-1", "Hazelnut spread", 1);
        newUserWithProfile(true);
        DealDetailActivity detail = openDeal(AppRun.launch(logIn()), "Hazelnut spread");
        detail.findViewById(R.id.button_refund).performClick();
        RefundDealActivity receipt = AppRun.launch(AppRun.nextStarted(detail));
        pickReceiptFromGallery(receipt);
        receipt.findViewById(R.id.button_refund).performClick();
        SendRefundDealActivity payout = AppRun.launch(AppRun.nextStarted(receipt));
        payout.findViewById(R.id.radio_button_for_paypal).performClick();
        payout.findViewById(R.id.radio_button_for_email).performClick();
        payout.findViewById(R.id.button_refund).performClick();
        // The request's progress dialog stays up until the refusal's error dialog replaces it.
        AppRun.until(() -> AppRun.quiet() && ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        assertTrue(BackendStandIn.cashbacks.isEmpty());
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(payout.getString(R.string.error_occured), error.getContentView().getText().toString());
        error.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(payout.isFinishing());
        assertEquals("product_checked", new DataSource(payout).getLastRefund("deal-1").getState());
        DealDetailActivity again = AppRun.launch(new Intent(detail.getIntent()));
        assertTrue(again.findViewById(R.id.button_refund).isEnabled());
    }

    // ---- helpers

    /**
     * A user of the backend, who gave both consents and, with a profile, has a name, a civility and
     * a PayPal address there. The app is started once first (its database is set up then).
     */
    private static String newUserWithProfile(boolean profile) throws Exception {
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent()));
        String id = AppRun.newUser(EMAIL, PASSWORD, true, true);
        if (profile) {
            JsonObject user = BackendStandIn.users.get(id);
            user.addProperty("gender", "Mme");
            user.addProperty("first_name", "Lea");
            user.addProperty("last_name", "Durand");
            user.addProperty("paypal_email", PAYPAL);
        }
        return id;
    }

    /** Logs that user in through the app; returns the home page intent the login opens. */
    private static Intent logIn() throws Exception {
        return AppRun.nextStarted(AppRun.browserLogIn(EMAIL, PASSWORD));
    }

    private static JsonObject cashbackDeal(String id, String name, int perCustomer) {
        JsonObject deal = new JsonObject();
        deal.addProperty("id", id);
        deal.addProperty("name", name);
        deal.addProperty("short_description", "Short " + name);
        deal.addProperty("description", "About " + name);
        deal.addProperty("created_at", "2024-01-01T10:00:00Z");
        deal.addProperty("updated_at", "2024-01-01T10:00:00Z");
        deal.addProperty("ends_at", "2099-01-01T10:00:00Z");
        deal.addProperty("is_cashback", true);
        deal.addProperty("usage_limit_per_customer", perCustomer);
        JsonArray barcodes = new JsonArray();
        barcodes.add("3017620422003");
        deal.add("cashback_allowed_barcodes", barcodes);
        BackendStandIn.deals.put(id, deal);
        return deal;
    }

    /** A request the user made earlier, as the backend keeps it, in the given state. */
    private static String cashback(String user, String deal, String state) {
        JsonObject cashback = new JsonObject();
        String id = UUID.randomUUID().toString();
        cashback.addProperty("id", id);
        cashback.addProperty("user_id", user);
        cashback.addProperty("deal_id", deal);
        cashback.addProperty("payment_method", "paypal");
        cashback.addProperty("payment_information", PAYPAL);
        cashback.addProperty("created_at", Instant.now().toString());
        cashback.add("cashback_state_histories", new JsonArray());
        BackendStandIn.cashbacks.put(id, cashback);
        BackendStandIn.setCashbackState(id, "empty");
        if (!state.equals("empty")) BackendStandIn.setCashbackState(id, state);
        return id;
    }

    private static String lastState(JsonObject cashback) {
        JsonArray histories = cashback.getAsJsonArray("cashback_state_histories");
        return histories.get(histories.size() - 1).getAsJsonObject().getAsJsonObject("cashback_state").get("code").getAsString();
    }

    private static SharedPreferences userData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    private static DealDetailActivity openDeal(HomePageActivity home, String title) throws Exception {
        RecyclerView deals = home.findViewById(R.id.list_view_deals);
        AppRun.until(() -> AppRun.quiet() && deals.getAdapter() != null);
        row(deals, title).findViewById(R.id.layout_deal_item).performClick();
        return AppRun.launch(AppRun.nextStarted(home));
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_view_deal_title);
            if (text != null && title.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private static View profileRow(ListView rows, int name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = find(rows.getChildAt(i), TextView.class);
            if (text != null && text.getText().toString().equals(rows.getContext().getString(name))) return rows.getChildAt(i);
        }
        throw new AssertionError("no profile row " + rows.getContext().getString(name));
    }

    /** The texts of a list's rows: section titles and deal names. */
    private static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.text_view_deal_title);
            lines.add((title != null ? title : (TextView) row.findViewById(R.id.txt_section)).getText().toString());
        }
        return lines;
    }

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

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The user allows the camera and takes the picture: the camera app writes it where the app's
     * address points, and answers as camera apps do.
     */
    private static void takeReceiptPicture(RefundDealActivity receipt) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "org.example.camera";
        camera.activityInfo.name = "org.example.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        receipt.findViewById(R.id.button_take_picture).performClick();
        Intent capture = afterPermission(receipt);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        writePicture(receipt.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(receipt).receiveResult(capture, Activity.RESULT_OK, null);
        AppRun.idle();
    }

    /** The user picks the last receipt from the gallery, which hands back its file. */
    private static void pickReceiptFromGallery(RefundDealActivity receipt) throws Exception {
        receipt.findViewById(R.id.button_last_receipt).performClick();
        Intent pick = AppRun.nextStarted(receipt);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-receipt.jpg");
        writePicture(new FileOutputStream(picture));
        shadowOf(receipt).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRun.idle();
    }

    private static void writePicture(OutputStream to) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        try (OutputStream out = to) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The next screen the activity starts, past the permission library's own screen. */
    private static Intent afterPermission(Activity activity) throws Exception {
        Intent next = AppRun.nextStarted(activity);
        if (next.getComponent() != null && next.getComponent().getClassName().equals("com.karumi.dexter.DexterActivity")) {
            AppRun.launch(next);
            next = AppRun.nextStarted(activity);
        }
        return next;
    }

    /** Checks a product with its code typed on the capture screen; returns the verdict's title. */
    private static String checkProduct(DealDetailActivity detail, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.findViewById(R.id.button_check_product).performClick();
        Intent scan = afterPermission(detail);
        assertEquals(ProductScannerActivity.class.getName(), scan.getComponent().getClassName());
        ProductScannerActivity scanner = AppRun.launch(scan);
        ((EditText) scanner.findViewById(R.id.edittext_barcode)).setText(code);
        scanner.findViewById(R.id.button_check_product).performClick();
        shadowOf(detail).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppRun.until(AppRun::quiet);
        MaterialDialog verdict = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(verdict);
        String title = verdict.getTitleView().getText().toString();
        verdict.dismiss();
        return title;
    }


}
