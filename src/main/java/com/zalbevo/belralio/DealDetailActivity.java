/*
 * Shows one deal passed in through the launching intent: its image or a generated barcode, HTML
 * description and legal text, validity dates, and the refund and product-check controls. onCreate
 * binds the views, reads the deal and its locally stored refund state, then fills the fields and
 * builds click listeners. onResume re-reads the refund count and latest refund, then decides which
 * buttons are enabled and how the per-user capping bar is drawn. A product check runs camera
 * permission, then a barcode scan, then onActivityResult, then VerifyProductBarcode, which stores
 * the scanned code in codeBarScanned for the later refund screen. Dialog answers come back through
 * the delegate callbacks, which tell dialogs apart by comparing them with the dialog fields.
 */
package com.zalbevo.belralio;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.RefundDeal;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.NotificationPushHelper;
import com.zalbevo.config.Utils;
import com.zalbevo.customwidget.SegmentedProgressBarBelralio;
import com.zalbevo.modele.view.DealItem;
import com.zalbevo.permissions.CameraPermission;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.BelralioSecurity;
import com.zalbevo.ui.BelralioSecurityDelegate;
import com.zalbevo.ui.ProductScannerActivity;
import com.zalbevo.ui.ReaderCodeBarActivity;
import com.belralio.novactive.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.WriterException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the delegate for its own security, dialog and camera-permission helpers, so
 * their results arrive through the callback methods further down rather than as return values.
 */
@SuppressWarnings("ResourceType")
public class DealDetailActivity extends AppCompatActivity implements BelralioSecurityDelegate, BelralioDialogDelegate, CameraPermission.CameraPermissionDelegate {

    /**
     * Stays null until initializeVars reads the "dealitem" extra. If the extra is missing it stays
     * null, and the try block in onCreate stops at its first use.
     */
    DealItem dealItem = null;

    /**
     * onClickNeutral compares these fields by identity to learn which dialog was answered. Each
     * show assigns a fresh instance, so only the latest one of each kind is recognised.
     */
    BelralioDialog dialogNotLogged;
    BelralioDialog dialogInformationsMissing;
    BelralioDialog dialogHaveNotInternet;
    BelralioDialog dialogForgetPassword;
    BelralioDialog dialogNotification;
    BelralioDialog dialogDeleteConfirmation;


    Button buttonCheckProduct;
    ImageView imageViewDeal;

    TextView textviewDealTitle;
    TextView textviewDealUntil;

    WebView textviewDescription;
    WebView webView_mentions_legale;
    TextView cappingByUserTextview;

    TextView textViewCodePromo;
    TextView textViewCodeBar;
    TextView textViewCalendar;

    Button buttonRefund;
    Button buttonShare;
    Button buttonDelete;
    Button buttonFavorite;

    RelativeLayout adContainer;

    RelativeLayout refundContainer;
    RelativeLayout adsInterstitialImageContainer;
    ImageView adsInterstitialImageView;
    ImageButton closeBtnDealDetailImageButton;

    /**
     * All five are built in initializeRefundThings. processRefundListener and
     * processCheckProductListener are attached to their buttons in processButtonDisplaying, on
     * every resume.
     */
    View.OnClickListener refundInProgressListener;
    View.OnClickListener productAlreadyChecked;
    View.OnClickListener refundButProductNotChecked;
    View.OnClickListener processRefundListener;
    View.OnClickListener processCheckProductListener;
    RelativeLayout cappingByUserContainer;
    RelativeLayout refundButtonContainer;
    RelativeLayout cappingByUserProgressbarContainer;

    SharedPreferences settings;
    DataSource dataSource;
    TextView textViewLastAvailable;

    /**
     * Latest locally stored refund for this deal's uuid, or null when there is none or the deal
     * extra was missing. It is reloaded in onResume. A non-null value blocks deletion, and the
     * state "empty" switches the refund button to its waiting label.
     */
    RefundDeal refundDeal;

    Activity activity;

    /**
     * All three are zero until initScreenConfiguration sets them from the screen density. height
     * becomes the pixel height of the generated barcode bitmap.
     */
    private int width = 0 ;
    private int height = 0 ;
    private int textSize = 0 ;
    /**
     * Written on VerifyProductBarcode's background thread and sent as the "barcode" extra when the
     * refund screen opens. It is null until a scan has run, and it holds the last scanned value
     * whether or not that value matched.
     */
    String codeBarScanned;

    CameraPermission cameraPermission;
    /**
     * Shared by the three warning listeners. Each stores its dialog here so that dialog's neutral
     * button can dismiss it, and a newer dialog replaces the reference.
     */
    MaterialDialog refundInProgressDialog;
    Utils utils;

    private final String TAG = "DealDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Chargement anticipé de la classe AsyncTask
        try {
            // Any failure to load the class is swallowed and onCreate carries on.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) { }

        super.onCreate(savedInstanceState);

        // The layout has to be set before initializeView, because every findViewById there looks
        // up views in this layout.
        setContentView(R.layout.layout_my_deal_detail);


        //Initialisation des vues
        initializeView();

        //Batch Tracking
        Utils.getBatchHelper(this).trackEvent("tab_PromoView");

        //Initialisation des vars
        initializeVars();

        //initialisation Action Bar
        initialisationActionBar();

        // This call runs outside the try block below and checks dealItem for null itself, so it
        // cannot abort the rest of setup.
        processAdsInterstitialImage();

        // Any exception in these steps, including a missing deal extra, is printed and the
        // remaining steps are skipped. initializeRefundThings has to run here, before onResume
        // attaches the listeners it creates.
        try {
            Utils.getBatchHelper(this).sendAreaOfInterest(dealItem.getIdInApi());
            initialisationFieldsView();

            initializeRefundThings();

            initializeGooglePlayServices();

            initializeListeners();

            checkIsFavorite();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkIsFavorite() {
        // A flag of 1 means favorite and shows the remove label in a smaller text size. Any other
        // value shows the add label. Both cases reset the height to 43 dp.
        if(dealItem.getIsFavorite() == 1) {
            buttonFavorite.setText("Retirer des favoris");
            buttonFavorite.setTextSize(8);
            resizeButton(buttonFavorite, 43);
        }
        else {
            buttonFavorite.setText("favoris");
            buttonFavorite.setTextSize(15);
            resizeButton(buttonFavorite, 43);
        }
    }

    private void resizeButton(Button button, int height) {
        // Converts dp to pixels, rounding to nearest. For example, 43 dp at density 2.0 gives 86 +
        // 0.5 = 86.5, which truncates to 86 px.
        height= (int) ((height*activity.getResources().getDisplayMetrics().density)+0.5f);
        button.setHeight(height);
    }

    private void initializeVars() {
        cameraPermission = new CameraPermission(this);
        utils = new Utils(getApplicationContext());
        dataSource = new DataSource(this);
        activity = this;
        // Without the extra, dealItem stays null, getUuid below throws, the catch sets refundDeal
        // to null, and numberOfRefundByIdApiDeal keeps 0.
        if (getIntent().hasExtra("dealitem"))
            dealItem = (DealItem) this.getIntent().getSerializableExtra("dealitem");

        try {
            refundDeal = dataSource.getLastRefund(dealItem.getUuid());
            numberOfRefundByIdApiDeal = dataSource.getNumberOfRefundByIdApiDeal(dealItem.getUuid());
        }
        catch (NullPointerException e) {
            refundDeal = null;
        }
        // Mode 0 is the private mode. processRefundListener reads the same "userData" file for
        // id_user and the token expiry time.
        settings = getSharedPreferences("userData", 0);
    }

    private void initializeView() {
        adContainer = (RelativeLayout) findViewById(R.id.adContainer);

        imageViewDeal = (ImageView) findViewById(R.id.imageview_deal);
        textviewDealTitle = (TextView) findViewById(R.id.text_view_deal_title);
        textviewDealUntil = (TextView) findViewById(R.id.text_view_deal_until);
        textviewDescription = (WebView) findViewById(R.id.textView_description);
        webView_mentions_legale = (WebView) findViewById(R.id.webView_mentions_legale);
        cappingByUserTextview = (TextView) findViewById(R.id.capping_by_user_textview);
        textViewCalendar = (TextView) findViewById(R.id.text_view_calendar);
        textViewCodePromo = (TextView) findViewById(R.id.textView_code_promo);
        textViewCodeBar = (TextView) findViewById(R.id.textView_code_bar);

        buttonRefund = (Button) findViewById(R.id.button_refund);
        buttonCheckProduct = (Button) findViewById(R.id.button_check_product);
        buttonShare = (Button) findViewById(R.id.button_share);
        buttonFavorite = (Button) findViewById(R.id.button_favorite);
        buttonDelete = (Button) findViewById(R.id.button_delete);
        refundContainer = (RelativeLayout) findViewById(R.id.refund_container);
        textViewLastAvailable = (TextView) findViewById(R.id.last_available);
        cappingByUserProgressbarContainer = (RelativeLayout) findViewById(R.id.capping_by_user_progressbar_container);
        cappingByUserContainer = (RelativeLayout) findViewById(R.id.capping_by_user_container);
        refundButtonContainer = (RelativeLayout) findViewById(R.id.refund_button_container);
        adsInterstitialImageView = (ImageView) findViewById(R.id.ads_interstitial_image);
        closeBtnDealDetailImageButton = (ImageButton) findViewById(R.id.close_btn_deal_detail);
        adsInterstitialImageContainer = (RelativeLayout) findViewById(R.id.ads_interstitial_image_container);
    }

    private void initializeListeners() {
        // Deletion is blocked while a local refund exists: an information dialog appears instead
        // of the confirmation. Only the confirmation's positive press reaches onClickPositive,
        // which cancels the deal.
        buttonDelete.setOnClickListener(v -> {
            if(refundDeal != null) {
                showDialogRefundInProgess();
            }
            else {
                showDialogConfirmationDelete();
            }
        });

        buttonShare.setOnClickListener(v -> {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The share text is a string resource with the deal name filled in. The chooser lets
            // the user pick the receiving app.
            String titleshare = getString(R.string.deal_detail_share_text, dealItem.getName());
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_TEXT, titleshare);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.deal_detail_share_title)));
        });

        buttonFavorite.setOnClickListener(v -> {
            // The opposite flag is written for the deal's local id. favoriteToast then finishes
            // the activity, so the screen closes after every toggle.
            if(dealItem.getIsFavorite() == 0) {
                dataSource.updateMyDealIsFavorite(dealItem.getId(), 1);
                this.favoriteToast(R.string.add_favorite_deal);
                checkIsFavorite();
            }
            else{
                dataSource.updateMyDealIsFavorite(dealItem.getId(), 0);
                this.favoriteToast(R.string.remove_favorite_deal);
                checkIsFavorite();
            }
        });
    }

    private void favoriteToast(int favoriteToastText){
        // Besides the toast, finish() here closes the detail screen, so both favorite branches end
        // the activity.
        Toast toastMailInexistant = Toast.makeText(activity,favoriteToastText,Toast.LENGTH_SHORT);
        toastMailInexistant.show();
        finish();
    }

    private void initializeGooglePlayServices() {
        // Availability is queried again before each comparison. Only these four result codes show
        // the Play services error dialog, with request code 1. Success and any other code show
        // nothing.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_MISSING) {
            Dialog googlePlayServicesDialog = GooglePlayServicesUtil.getErrorDialog(ConnectionResult.SERVICE_MISSING, this, 1);
            googlePlayServicesDialog.show();
        }

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            Dialog googlePlayServicesDialog = GooglePlayServicesUtil.getErrorDialog(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, this, 1);
            googlePlayServicesDialog.show();
        }

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_DISABLED) {
            Dialog googlePlayServicesDialog = GooglePlayServicesUtil.getErrorDialog(ConnectionResult.SERVICE_DISABLED, this, 1);
            googlePlayServicesDialog.show();
        }
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_INVALID) {
            Dialog googlePlayServicesDialog = GooglePlayServicesUtil.getErrorDialog(ConnectionResult.SERVICE_INVALID, this, 1);
            googlePlayServicesDialog.show();
        }
    }

    private void initializeRefundThings() {
        // The three warning listeners differ only in their message text. Each click builds a new
        // dialog and overwrites refundInProgressDialog.
        refundInProgressListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                refundInProgressDialog = new MaterialDialog.Builder(activity)
                        .title(R.string.warning)
                        .content(R.string.dialog_refund_in_progress_subtitle)
                        .neutralText(R.string.dialog_refund_in_progress)
                        .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                refundInProgressDialog.dismiss();
                            }
                        })
                        .show();
            }
        };

        productAlreadyChecked = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                refundInProgressDialog = new MaterialDialog.Builder(activity)
                        .title(R.string.warning)
                        .content(R.string.dialog_product_already_checked_subtitle)
                        .neutralText(R.string.dialog_refund_in_progress)
                        .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                refundInProgressDialog.dismiss();
                            }
                        })
                        .show();
            }
        };

        refundButProductNotChecked = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                refundInProgressDialog = new MaterialDialog.Builder(activity)
                        .title(R.string.warning)
                        .content(R.string.dialog_refund_but_product_not_checked_subtitle)
                        .neutralText(R.string.dialog_refund_in_progress)
                        .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                refundInProgressDialog.dismiss();
                            }
                        })
                        .show();
            }
        };

        processRefundListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The checks run in this order: connectivity, login, profile completeness, then
                // token expiry. The first failing check shows its dialog, and the refund screen
                // opens only when all of them pass.
                if(Utils.haveInternetConnection()){
                    Utils utils = new Utils(activity);
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("userData", 0);
                    // id_user defaults to 0 when absent. A null user is caught by the profile
                    // check below and treated as missing information.
                    User user = new DataSource(activity).getUserInformationsByIdUser(sharedPreferences.getInt("id_user",0));
                    if(!utils.currentUserIsLogged(activity)){
                        dialogNotLogged = new BelralioDialog(getResources().getString(R.string.no_account),
                                getResources().getString(R.string.you_have_to_be_connected_reimbursement),
                                getResources().getString(R.string.ok),
                                activity);
                        dialogNotLogged.show(getSupportFragmentManager(), getResources().getString(R.string.no_account));
                    }
                    else if (user == null || user.getLastName().equals("") || user.getFirstName().equals("") || user.getCivility().equals("")) {
                        dialogInformationsMissing = new BelralioDialog(getResources().getString(R.string.infos_required),
                                getResources().getString(R.string.infos_required_msg),
                                getResources().getString(R.string.infos_required_action),
                                activity);
                        // The neutral answer to this dialog leads to MyAccountActivity through
                        // onClickNeutral.
                        dialogInformationsMissing.show(getSupportFragmentManager(), getResources().getString(R.string.no_account));
                    }
                    else {
                        SharedPreferences sharedPreferences1 = activity.getSharedPreferences("userData", 0);
                        Date today = new Date();
                        // The default is the current time, so a missing key never triggers a
                        // refresh, because now > now is false. A stored time 1000 ms in the past
                        // does trigger one.
                        long time = sharedPreferences1.getLong("time_expired_token", today.getTime());
                        if(today.getTime() > time){
                            try {
                                BelralioSecurity security = new BelralioSecurity(activity);
                                // The refund screen opens right after this call, in the same
                                // click. Errors thrown while refreshing are only recorded to
                                // Crashlytics.
                                security.refreshToken(TAG);
                            }
                            catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        // The refund screen receives the whole deal plus its card id, uuid, local
                        // id and the last scanned barcode.
                        Intent intent = new Intent(activity, RefundDealActivity.class);
                        intent.putExtra("dealitem", dealItem);
                        intent.putExtra("idCard", dealItem.getIdCard());
                        intent.putExtra("dealUuid", dealItem.getUuid());
                        intent.putExtra("idDeal", dealItem.getId());
                        intent.putExtra("barcode", codeBarScanned);
                        startActivity(intent);
                    }
                }
                else {
                    dialogHaveNotInternet = new BelralioDialog(getString(R.string.notification),
                            getString(R.string.have_no_internet_for_deal),
                            getString(R.string.ok),
                            activity);
                    dialogHaveNotInternet.show(getSupportFragmentManager(), TAG);
                }
            }

        };

        processCheckProductListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // This only requests permission. The scan itself starts in onPermissionAccepted.
                cameraPermission.demandCameraPermissions();
            }
        };
    }

    private void initialisationFieldsView () {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width in pixels, used for both the image size and the barcode bitmap width.
        int screenWidth = size.x;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageViewDeal.getLayoutParams();
        // Keeps a 680:320 aspect ratio. For example, a 1080 px wide screen gives 1080 × 320 / 680
        // = 508 px of height.
        params.height = screenWidth * 320 / 680;
        params.width  = screenWidth;
        imageViewDeal.setLayoutParams(params);

        // The CDN URL is tried first and the plain image URL is loaded on failure. Returning false
        // leaves Glide's own handling in place. DiskCacheStrategy.ALL caches both the source and
        // the resized result.
        Glide.with(activity)
                .load(dealItem.getImageUrlCdn())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadImgUrlFallback(dealItem.getImageUrl(),imageViewDeal);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageViewDeal);

        // Legal Notice
        if (dealItem.getOptionnalDescription() != null && !dealItem.getOptionnalDescription().equals("")) {
            webView_mentions_legale.loadDataWithBaseURL(null, dealItem.getOptionnalDescription(), "text/html", "UTF-8", null);
            webView_mentions_legale.setBackgroundColor(getResources().getColor(R.color.transparent));
            WebSettings settings = webView_mentions_legale.getSettings();
            // JavaScript is enabled so the javascript: URLs loaded in onPageFinished can restyle
            // the page body.
            settings.setJavaScriptEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView_mentions_legale.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, final String url) {
                    // After each page finishes, two javascript: loads set the body text colour and
                    // font size. The view is made visible only afterwards, so it appears already
                    // styled.
                    String cssStyle = "javascript:document.body.style.setProperty(\"color\", \"#663366\");";
                    view.loadUrl(cssStyle);
                    String sizeStyle = "javascript:document.body.style.setProperty(\"font-size\", \"14px\");";
                    view.loadUrl(sizeStyle);
                    webView_mentions_legale.setVisibility(View.VISIBLE);
                }
            });
        }

        // The ended timestamp string is formatted by Utils for the "valid until" line. The
        // calendar label prefixes the day difference with "J".
        textviewDealUntil.setText(activity.getResources().getString(R.string.valid_until) + " " + utils.changeTimestampToDate(dealItem.getEnded()));
        textViewCalendar.setText("J" + utils.differenceDayBetweenNowAndTimestamp(dealItem.getEnded()));
        textviewDealTitle.setText(dealItem.getName().toString());

        WebSettings settings = textviewDescription.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is set before loading, so the styling in onPageFinished applies to this
        // description page.
        textviewDescription.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, final String url) {
                String cssStyle = "javascript:document.body.style.setProperty(\"color\", \"#663366\");";
                view.loadUrl(cssStyle);
                String sizeStyle = "javascript:document.body.style.setProperty(\"font-size\", \"14px\");";
                view.loadUrl(sizeStyle);
                textviewDescription.setVisibility(View.VISIBLE);
            }
        });
        textviewDescription.loadDataWithBaseURL(null, dealItem.getDescription(), "text/html", "UTF-8", null);
        textviewDescription.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The promo code text view is shown only when the code is non-empty.
        if(!dealItem.getCode().isEmpty()){
            textViewCodePromo.setVisibility(View.VISIBLE);
            textViewCodePromo.setText(dealItem.getCode());
        }
        // A non-empty barcode replaces the image content with a generated barcode bitmap at screen
        // width. The promo code is hidden with INVISIBLE, which keeps its space, and the barcode
        // digits are shown instead.
        if(!dealItem.getBarcodeCode().equals("")){
            imageViewDeal.setVisibility(View.VISIBLE);
            // This must run before encodeBitmap because it sets height. At densities below 160
            // other than exactly 120, height stays 0.
            initScreenConfiguration();
            ReaderCodeBarActivity readerCodeBarActivity = new ReaderCodeBarActivity();
            try {
                Bitmap bitmap = readerCodeBarActivity.encodeBitmap(dealItem.getBarcodeCode(), ReaderCodeBarActivity.getBarcodeFormat(dealItem.getBarcodeType()), screenWidth, height, false);
                imageViewDeal.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            textViewCodePromo.setVisibility(View.INVISIBLE);
            textViewCodeBar.setVisibility(View.VISIBLE);
            textViewCodeBar.setText(dealItem.getBarcodeCode());

        }

        // The click-tag URL is pinged on every creation of this screen when it is non-empty.
        if(!dealItem.getClicktagUrl().isEmpty()) {
            pingClickTagUrl();
        }

        // Shows the "last available" notice when less than 5% of the deal-wide capping remains.
        // With a capping of 100 and 96 used, 100 − 96 = 4 is below 5 and the notice shows. With 94
        // used, 6 remains and it does not. A capping of 0 skips the division.
        if (dealItem.getDealCapping() != 0 && 100.0 - ((float) dealItem.getNumberOfReimbursmentForDeal() / (float) dealItem.getDealCapping()) * 100 < 5) {
            textViewLastAvailable.setVisibility(View.VISIBLE);
        }

    }

    private void pingClickTagUrl() {
        // A new client is created for each call, with a 7-second timeout. Every handler callback
        // is empty, so any response is ignored.
        AsyncHttpClient clickTagPingClient = new AsyncHttpClient();
        clickTagPingClient.setTimeout(7000);
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        };

        try {
            // Exceptions thrown while starting the request are recorded rather than propagated.
            clickTagPingClient.get(dealItem.getClicktagUrl(), null, handler);
        }
        catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void initScreenConfiguration()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int density = dm.densityDpi;
        // Density buckets are 240 and up, then 160 to 239, then exactly 120. Any other value keeps
        // the previous field values, which are zero on the first call.
        if(density >= 240){
            width = 950 ;
            height = 360 ;
            textSize = 52 ;
        }else if(density >= 160 ){
            width = 600 ;
            height = 230 ;
            textSize = 37 ;
        }else if(density == 120 ){
            width = 500 ;
            height = 155 ;
            textSize = 26 ;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow finishes the activity and the event still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public void initialisationActionBar(){
        // A custom centred title view replaces the default title, and icon_back is used as the up
        // indicator.
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater layoutInflator  = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = layoutInflator.inflate(R.layout.action_bar_layout_text, null);

        TextView title = (TextView) v.findViewById(R.id.textview_title_page);
        title.setText(R.string.title_deal_detail);
        actionBar.setCustomView(v,new ActionBar.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionBar.setElevation(0);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public void onRetrieveAccessToken(String result) {

    }

    /**
     * Any BelralioDialog positive press lands here without checking which dialog it came from. Only
     * the delete confirmation has one. The deal is marked canceled locally and the screen closes.
     */
    @Override
    public void onClickPositive(BelralioDialog dialog) {
        // The deal is canceled by its local id, not its uuid.
        int idDeal = dealItem.getId();
        dataSource.setDealCanceledById(idDeal);
        Toast.makeText(this, getResources().getString(R.string.dealSupp), Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }

    @Override
    public void onClickNeutral(BelralioDialog dialog) {
        // Dialogs are matched by identity. Neutral presses from the no-internet and
        // refund-in-progress dialogs match neither branch and do nothing.
        if(dialog == dialogNotLogged) {
            Intent intentRegistration = new Intent(activity, RegistrationLoginActivity.class);
            // The "deal_use" extra tells the registration screen where the user came from, and
            // this screen closes.
            intentRegistration.putExtra("subscribeFrom", "deal_use");
            startActivity(intentRegistration);
            finish();
        }
        else if(dialog == dialogInformationsMissing) {
            Intent intent = new Intent(activity, MyAccountActivity.class);
            startActivity(intent);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-reading here makes the buttons reflect refunds made in RefundDealActivity once
            // the user returns. Both null guards cover an onCreate that failed partway.
            if (dataSource != null && dealItem != null) {

                numberOfRefundByIdApiDeal = dataSource.getNumberOfRefundByIdApiDeal(dealItem.getUuid());
                refundDeal = dataSource.getLastRefund(dealItem.getUuid());
                processButtonDisplaying();

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // This runs on every resume, outside the try block.
        new NotificationPushHelper(activity).showNotificationPushDialogInfos("deal");
    }

    private void showDialogRefundInProgess() {
        // The delete-confirmation field is reused for this information dialog. Its single OK
        // button goes to onClickNeutral, which matches no branch for it.
        dialogDeleteConfirmation = new BelralioDialog(getString(R.string.warning),
                getString(R.string.refund_in_progress),
                getString(R.string.ok),
                this);
        dialogDeleteConfirmation.show(getSupportFragmentManager(), "NoConnection");
    }

    private void showDialogConfirmationDelete() {
        // The four-string form gives a positive delete button, handled by onClickPositive, and a
        // cancel button.
        dialogDeleteConfirmation = new BelralioDialog(getString(R.string.warning), getString(R.string.delete_confirmation_deal), getString(R.string.delete), getString(R.string.cancel),this);
        dialogDeleteConfirmation.show(getSupportFragmentManager(), "NoConnection");
    }

    @Override
    public void onPermissionAccepted(CameraPermission permission) {
        // Only this activity's own CameraPermission instance starts a scan.
        if(permission == cameraPermission) {
            // The scan uses ProductScannerActivity as the capture screen, locks the orientation
            // and passes the deal name as "nameCard". The result returns in onActivityResult under
            // IntentIntegrator.REQUEST_CODE.
            IntentIntegrator integrator = new IntentIntegrator(activity);
            integrator.setOrientationLocked(true);
            integrator.setCaptureActivity(ProductScannerActivity.class);
            integrator.addExtra("nameCard",  dealItem.getName());
            integrator.initiateScan();
        }
    }

    @Override
    public void onPermissionRefused(CameraPermission permission) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Two result codes lead to verification: RESULT_OK is parsed by IntentIntegrator, and
        // result code 10 reads the "result" extra directly. Any other code, such as a cancel, is
        // ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {

            if(resultCode == Activity.RESULT_OK) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (scanResult != null) {
                    String barcode = scanResult.getContents();
                    new VerifyProductBarcode().execute(barcode);
                }
            }
            else if(resultCode == 10) {
                String barcode = intent.getStringExtra("result");
                new VerifyProductBarcode().execute(barcode);
            }
        }
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground compares the code, and
     * onPostExecute shows the outcome. isValid is written in the background step and read only
     * after it finishes.
     */
    private class VerifyProductBarcode extends AsyncTask<String, Void, Void> {

        int purple;
        MaterialDialog successDialog = null;
        MaterialDialog failedDialog;
        MaterialDialog checkProcessDialog;
        Boolean isValid;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isValid = false;
            purple = ContextCompat.getColor(activity, R.color.purpleText);
            checkProcessDialog = new MaterialDialog.Builder(activity)
                    .title(R.string.dialog_verify_product_barcode_title)
                    .content(R.string.dialog_verify_product_barcode_subtitle)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .widgetColorRes(R.color.button_purple)
                    .show();
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                // The check waits one second first, so the progress dialog stays up at least that
                // long. An interruption is only printed.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The code is stored on the activity before checking, so a later refund click sends it
            // whether or not it matched.
            codeBarScanned = params[0];
            LogUtils.debug("FFS", "codeBarScanned : " + codeBarScanned);


            // The valid list is comma-separated and entries are not trimmed, so " 123" never
            // equals "123" in the exact check.
            String[] barcodeValidList = dealItem.getOdrValidBarcodes().split(",");

            //CHECK1
            for(String barcode : barcodeValidList) {
                if(barcode.equals(codeBarScanned)) {
                    isValid = true;
                    break;
                }
            }

            if(!isValid) {
                //CHECK2
                for(String barcode : barcodeValidList) {
                    // Both wildcards become one or more digits, and String.matches needs the whole
                    // code to match. For example, "3017*" becomes "3017[0-9]+", which matches
                    // "30171234" but not "3017" or "3017AB". Other regex characters in an entry
                    // keep their regex meaning.
                    barcode = barcode.replace("*", "[0-9]+");
                    barcode = barcode.replace("%", "[0-9]+");
                    if (codeBarScanned.matches(barcode)) {
                        isValid = true;
                        break;
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // The progress dialog is dismissed before either result dialog appears.
            checkProcessDialog.dismiss();
            if(isValid) {
                successDialog = new MaterialDialog.Builder(activity)
                        .title(R.string.dialog_success_verify_product_barcode_title)
                        .content(R.string.dialog_success_verify_product_barcode_subtitle)
                        .neutralText(R.string.dialog_success_neutral)
                        .neutralColor(purple)
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                successDialog.dismiss();
                            }
                        })
                        .show();
            }
            else {
                failedDialog = new MaterialDialog.Builder(activity)
                        .title(R.string.dialog_failed_verify_product_barcode_title)
                        .content(R.string.dialog_failed_verify_product_barcode_subtitle)
                        .positiveText(R.string.dialog_failed_retry)
                        .positiveColor(purple)
                        .negativeColor(purple)
                        .negativeText(R.string.dialog_failed_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Retry requests camera permission again, which leads to a fresh
                                // scan and a new task.
                                cameraPermission.demandCameraPermissions();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                failedDialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Number of locally stored refunds for this deal's uuid. It is compared with the deal's
     * per-user reimbursement limit.
     */
    private int numberOfRefundByIdApiDeal = 0;

    private void processButtonDisplaying() {
        getResources().getDrawable(R.drawable.button_purple);
        final Drawable drawableGrey = getResources().getDrawable(R.drawable.button_grey);

        // The listeners are attached on every resume. They must already exist, which
        // initializeRefundThings in onCreate ensures.
        buttonCheckProduct.setOnClickListener(processCheckProductListener);
        buttonRefund.setOnClickListener(processRefundListener);

        // When refunds are disabled for the deal, both the refund buttons and the capping block
        // are hidden.
        if(dealItem.getOdrEnabled() == 0) {
            refundButtonContainer.setVisibility(View.GONE);
            cappingByUserContainer.setVisibility(View.GONE);
        }
        else {
            // The branches are exclusive and checked in order. Reaching the per-user limit
            // exactly, for example 2 refunds out of a limit of 2, greys and disables both buttons.
            if(dealItem.getNumberOfReimbursementByUser() == numberOfRefundByIdApiDeal){
                buttonCheckProduct.setBackgroundDrawable(drawableGrey);
                buttonRefund.setBackgroundDrawable(drawableGrey);
                buttonRefund.setEnabled(false);
                buttonCheckProduct.setEnabled(false);
            }
            else if (new Date().getTime() / 1000 > Long.parseLong(dealItem.getEnded())) {
                buttonRefund.setBackgroundDrawable(drawableGrey);
                buttonRefund.setEnabled(false);
                buttonCheckProduct.setEnabled(false);
            }

            else if(refundDeal != null && refundDeal.getState().equals("empty")) {
                buttonRefund.setBackgroundDrawable(drawableGrey);
                buttonRefund.setEnabled(false);
                buttonRefund.setText(R.string.waiting_validation);
            }
        }

        // The capping block appears only when refunds are enabled and the per-user limit is
        // non-zero.
        if(dealItem.getOdrEnabled() == 1 && dealItem.getNumberOfReimbursementByUser() != 0) {

            cappingByUserContainer.setVisibility(View.VISIBLE);

            String title = String.format(getResources().getString(R.string.capping_by_user_singular), numberOfRefundByIdApiDeal, dealItem.getNumberOfReimbursementByUser());

            // Counts of 0 and 1 use the singular format, and anything above 1 uses the plural.
            if(numberOfRefundByIdApiDeal >1) {
                title = String.format(getResources().getString(R.string.capping_by_user_plurals),numberOfRefundByIdApiDeal, dealItem.getNumberOfReimbursementByUser());
            }
            cappingByUserTextview.setText(title);

            // One enabled segment index per refund already made: 0 to n−1.
            List<Integer> segments = new ArrayList<>();
            for(int i = 0 ; i < numberOfRefundByIdApiDeal ; i++) {
                segments.add(i);

            }

            SegmentedProgressBarBelralio progressBar = (SegmentedProgressBarBelralio) findViewById(R.id.segmented_progress_bar);


            // With a limit of 1, there is a single undivided bar: purple once it has been used,
            // grey otherwise.
            if (dealItem.getNumberOfReimbursementByUser() == 1) {
                progressBar.setDividerEnabled(false);
                if (numberOfRefundByIdApiDeal == 1) {
                    progressBar.setProgressBackgroundColor(getResources().getColor(R.color.bkg_purple));
                } else {
                    progressBar.setProgressBackgroundColor(getResources().getColor(R.color.text_grey));
                }
            } else {

                // For example, a limit of 3 with 2 refunds gives 3 divisions with segments [0, 1]
                // enabled on a grey background.
                progressBar.setDividerEnabled(true);
                progressBar.setDivisions(dealItem.getNumberOfReimbursementByUser());
                progressBar.setEnabledDivisions(segments);
                progressBar.setProgressBackgroundColor(getResources().getColor(R.color.text_grey));
            }

        }else{
            cappingByUserContainer.setVisibility(View.GONE);
        }
    }


    private void loadImgUrlFallback(String imngUrlFallback, ImageView imageViewFallback) {
        // No listener is set here, so a failure of the fallback falls to Glide's default handling.
        Glide.with(activity)
                .load(imngUrlFallback)
                .into(imageViewFallback);
    }

    private void processAdsInterstitialImage () {
        // The interstitial appears only when its image value is non-null and non-empty.
        if(dealItem != null && dealItem.getAdsInterstitialImage() != null && !dealItem.getAdsInterstitialImage().equals("")) {
            Glide.with(this.activity)
                    .load(dealItem.getInterstitialImageCdnUrl())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            loadImgUrlFallback(dealItem.getAdsInterstitialImage(), adsInterstitialImageView);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(adsInterstitialImageView);

            // The slide-in starts 100 ms later. The Handler is created on the UI thread, so the
            // callback runs there.
            new Handler().postDelayed(this::processAdsInterstitialAnimation, 100);

            // The close button is wired only when an interstitial is shown.
            closeBtnDealDetailImageButton.setOnClickListener(v -> processAdsInterstitialAnimationClose());

        }
    }

    private void processAdsInterstitialAnimation () {

        YoYo.with(Techniques.SlideInUp)
                .duration(1000)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The container is made visible when the animation starts, so it slides in
                        // from a hidden state.
                        adsInterstitialImageContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(adsInterstitialImageContainer);
    }

    private void processAdsInterstitialAnimationClose () {

        YoYo.with(Techniques.SlideOutDown)
                .duration(1000)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The container is hidden only after the slide-out has finished.
                        adsInterstitialImageContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(adsInterstitialImageContainer);
    }

}
