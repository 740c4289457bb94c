/*
 * Shows one saved loyalty card: its holder, retailer, number, a barcode drawn from the card
 * number, the card image, an optional balance area and a strip of banner offers. onCreate reads
 * the card ids from the intent and loads the catalogue Card and the user's MyCard from DataSource,
 * then builds the screen in a fixed order. onResume reloads both records, registers the
 * accelerometer and forces full brightness, and onPause undoes both. Turning the phone sideways,
 * tapping the barcode or the zoom button, or choosing the menu item opens LayoutBarcodeActivity.
 * Edit and delete go to other screens or to the server APIs, guarded by an ownership check.
 */
package com.zalbevo.belralio;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalbevo.adapter.MyCardFidmeBannerAdapter;
import com.zalbevo.adapter.MyCardFlashOffersAdapter;
import com.zalbevo.api.fidme.GetBannerApi;
import com.zalbevo.api.listener.ApiListenerInterface;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.Constant;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.CardsReadCardGetApi;
import com.zalbevo.belralio.apiv7.service.DeviceCardDetailDeletePutApi;
import com.zalbevo.belralio.apiv7.service.DeviceDeleteCardDeleteApi;
import com.zalbevo.belralio.apiv7.service.UserCardDeleteDelApi;
import com.zalbevo.scan.LayoutBarcodeActivity;
import com.zalbevo.ui.ReaderCodeBarActivity;
import com.zalbevo.ui.WrapContentLinearLayoutManager;
import com.belralio.novactive.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.WriterException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Afficher la carte fidélité
    Reçoit les informations de l'intent : cardUuid, myCardUuid, idMyCardNumber
 */
public class MyCardActivity extends AppCompatActivity implements ApiListenerInterface, ApiV7ListenerInterface, SensorEventListener {

    public static final String TAG = "MyCardActivity";
    /**
     * Request code passed with the fine-location permission request in showInformationsPopin.
     */
    private static final int REQUEST_CODE_GEOLOC = 69;
    Activity activity;
    String barcode;
    String format;
    int width;
    int height;
    /**
     * Last accelerometer reading class: -1 before any event, 1 while the phone is held sideways, 0
     * otherwise. onSensorChanged uses it to react only on the change into sideways.
     */
    int orientation = -1;
    /**
     * Set once the sideways tilt has opened the barcode screen, so the tilt opens it at most once
     * per activity instance.
     */
    boolean showBarcode = false;
    boolean flashOffersDone = false;
    SensorManager sensorManager;
    Sensor mAccelerometer;
    RelativeLayout adContainer;
    ConstraintLayout barcodeContainer;
    ConstraintLayout flashOffersContainer;
    RelativeLayout saveActionsContainer;
    RelativeLayout savingsContainer;
    ConstraintLayout loadingContainer;
    ConstraintLayout brightnessContainer;
    ImageButton saveImageButton;
    ImageButton deleteImageButton;
    ImageButton editImageButton;
    ImageButton infosImageButton;
    ImageButton zoomImageButton;
    Button brightnessButton;
    ImageView barcodeImageView;
    ImageView myCardImageView;
    TextView namesTextView;
    TextView cardNameTextView;
    TextView cardNumberTextView;
    TextView savingsTextView;
    RecyclerView offersFlashRecyclerView;
    ProgressDialog progessDialog;
    Card card;
    /**
     * Ids of cards whose balance fetch failed, read from Hawk in initVariables and searched by
     * cardIsInSoldErrorArray.
     */
    JSONArray myCardSoldeError = new JSONArray();
    DataSource dataSource;
    MyCard myCard = new MyCard();
    String cardUuid;
    String myCardUuid;
    Integer myCardId;
    SharedPreferences settings;
    Utils utils;
    /**
     * Screen brightness and brightness mode read in initVariables, so that resetBrightness can
     * restore them.
     */
    int brightness;
    int brightnessMode;
    Location currentLocation = null;
    FusedLocationProviderClient fusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initVariables must run first, because every later step reads settings,
        // dataSource, card or myCard. initScreenConfiguration must run before generateBarcode,
        // which uses the width and height it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        Hawk.init(this).build();
        initVariables();
        initViewVariables();
        initializeBrightness();
        initialisationActionBar();
        makeBatchProcess();
        // Objects.equals is false for a null uuid, so only an empty-string uuid skips the
        // read-card call. A missing extra still triggers it.
        if(!Objects.equals(cardUuid, ""))
            doCardsReadCardGetApi();

        // Instanciate a SensorManager service to use the sensors
        if (!showBarcode) {
            // showBarcode is still false at this point, so the accelerometer is always looked up
            // here. onResume and onPause rely on sensorManager being set.
            sensorManager = (SensorManager) activity.getSystemService(SENSOR_SERVICE);
            mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // IMAGE CARD - Récupéraiton de l'image de la carte si celle ci a été téléchargée lors de la dernière connexion ou présente sur le serveur
        if (card != null && card.getImgUrl() != null && card.getImgUrl().length() > 0) {
            final String LOADER_RESIZE_URL = "https://www.cardapp.example/media/cache/resolve/";
            final String LOADER_RESIZE_PROFILE_NAME = "card_recto_hd";
            // The resized URL joins a base, a profile name and the card's image path.
            // loadImgCDNUrl then starts a second request into the same view.
            String url = LOADER_RESIZE_URL + LOADER_RESIZE_PROFILE_NAME + card.getImgUrl();
            Glide.with(this).load(url).into(myCardImageView);
            loadImgCDNUrl(card, myCardImageView);
        } else if (myCard.getImageMyCard() != null && myCard.getImageMyCard().length() > 0) {

            // A custom card image is cached on storage under the MD5 of its path plus ".jpg", so
            // the same path always maps to the same file.
            String filename = Utils.getMD5(myCard.getImageMyCard()) + ".jpg";
            LogUtils.debug("DEBUG_IMAGE", "filename : " + filename);
            Bitmap bmp = Utils.getFromSD(filename);
            if (bmp != null) {
                myCardImageView.setImageBitmap(bmp);
            } else {
                // When there is no cached file, an idMyCard of 0 means the image string is used as
                // a full location. Otherwise it is a path, which gets the site host prefixed
                // before loading.
                if (myCard.getIdMyCard() == 0) {
                    ImageLoader.getInstance().displayImage(myCard.getImageMyCard(), myCardImageView);
                } else {
                    myCardImageView.setTag(myCard.getImageMyCard());
                    ImageLoader.getInstance().displayImage("https://www.cardapp.example" + myCard.getImageMyCard(), myCardImageView);
                }
            }
        }

        initializeClickListener();
        initScreenConfiguration();
        generateBarcode();
        initializeSolde();

        // The loading overlay stays visible only when a catalogue card exists and the device is
        // online.
        if (card == null || !Utils.haveInternetConnection())
            loadingContainer.setVisibility(View.GONE);

        // A logged-in user (id_user not 0) has no use for the save-to-account actions, so they are
        // hidden.
        if (settings.getInt("id_user", 0) != 0)
            saveActionsContainer.setVisibility(View.GONE);

        GetBannerApi getBannerApi = new GetBannerApi(this);
        RequestParams requestParams = new RequestParams();
        // Fixed placement id sent with the banner request. The retailer name of this card goes
        // with it, and the reply arrives in onApiSuccess under the "GetBannerApi" tag.
        String locationId = "c3dbf518-6279-4dc2-9cb4-c9f3503df725";
        requestParams.add("location_id", locationId);
        requestParams.add("current_retailer_id", String.valueOf(myCard.getEnseignNameMyCard()));
        try {
            // A JSONException while building or sending the request is only printed, and the
            // screen works without banners.
            getBannerApi.call(requestParams, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Counts this opening of the card, passing the stored count and the local id.
        dataSource.incrementNbViews(myCard.getNb_views(), String.valueOf(myCardId));
    }

    private void initViewVariables() {
        adContainer = findViewById(R.id.adContainer);
        barcodeContainer = findViewById(R.id.barcodeContainer);
        flashOffersContainer = findViewById(R.id.flashOffersContainer);
        saveActionsContainer = findViewById(R.id.saveActionsContainer);
        savingsContainer = findViewById(R.id.savingsContainer);
        loadingContainer = findViewById(R.id.loadingContainer);
        brightnessContainer = findViewById(R.id.brightnessContainer);
        saveImageButton = findViewById(R.id.saveImageButton);
        deleteImageButton = findViewById(R.id.deleteImageButton);
        editImageButton = findViewById(R.id.editImageButton);
        infosImageButton = findViewById(R.id.infosImageButton);
        zoomImageButton = findViewById(R.id.zoomImageButton);
        brightnessButton = findViewById(R.id.brightnessButton);
        barcodeImageView = findViewById(R.id.picto_barcode);
        myCardImageView = findViewById(R.id.myCardImageView);
        namesTextView = findViewById(R.id.names);
        cardNameTextView = findViewById(R.id.cardName);
        cardNumberTextView = findViewById(R.id.cardNumber);
        savingsTextView = findViewById(R.id.savingsTextView);
        offersFlashRecyclerView = findViewById(R.id.flashOffersRecyclerView);
    }

    private void makeBatchProcess(){
        // Process Batch
        Utils.getBatchHelper(activity).trackEvent("tab_LoyaltycardView");
        if (card!=null)
            Utils.getBatchHelper(activity).trackCardEvent(card.getTitleCard());
    }

    private void initializeClickListener() {
        editImageButton.setOnClickListener(view -> {
            // Editing is allowed when the logged-in user owns the card, or when nobody is logged
            // in and the card has no owner (0). For example, id_user 12 with card user 12 edits,
            // while id_user 0 with card user 5 gets the login prompt.
            if ((settings.getInt("id_user", 0) != 0 && myCard.getUserId() == settings.getInt("id_user", 0)) || ((settings.getInt("id_user", 0) == 0) && (myCard.getUserId() == 0))) {
                    Intent intent;
                    // A catalogue reference that is non-null, not the text "null" and not empty
                    // opens the catalogue-card editor. Anything else is treated as a custom card.
                    if (myCard.getReferenceToCard() != null && !myCard.getReferenceToCard().equals("null") && !myCard.getReferenceToCard().equals("")) {
                        intent = new Intent(activity, ModifyMyCardActivity.class);
                    } else {
                        intent = new Intent(activity, ModifyMyCustomCardActivity.class);
                    }
                    intent.putExtra("idMyCard", myCard.getId());
                    startActivity(intent);
            } else {
                showDialogAskConnection();
            }
        });

        deleteImageButton.setOnClickListener(view -> {
            // Same ownership rule as editing, applied before the delete confirmation is shown.
            if ((settings.getInt("id_user", 0) != 0 && myCard.getUserId() == settings.getInt("id_user", 0)) || ((settings.getInt("id_user", 0) == 0) && (myCard.getUserId() == 0))) {
                    showDialogConfirmationDelete();
            } else {
                showDialogAskConnection();
            }
        });

        // Shows the card's free-text information. The button is only visible when that text is
        // non-empty (see updateCardInformations).
        infosImageButton.setOnClickListener(view -> new MaterialDialog.Builder(activity)
                .title(R.string.mycard_comment_popin_title)
                .content(myCard.getInformationSup())
                .neutralText(R.string.ok)
                .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                .onNeutral((dialog, which) -> dialog.dismiss())
                .show());

        barcodeImageView.setOnClickListener(view -> startLayoutCodeBarActivity());

        zoomImageButton.setOnClickListener(view -> startLayoutCodeBarActivity());

        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(activity, RegistrationLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initializeSolde() {
        // The balance area is shown only for references listed in Constant.CARDS_WITH_SOLDE whose
        // catalogue card exists and has the points flag equal to 1. In every other case it is
        // hidden and no click handler is set.
        if (!Arrays.asList(Constant.CARDS_WITH_SOLDE).contains(myCard.getReferenceToCard()) || (card == null || card.getFlagPointsRecupAllowed() != 1)) {
            savingsContainer.setVisibility(View.GONE);
            return;
        }
        savingsContainer.setVisibility(View.VISIBLE);

        // Three cases follow. A logged-out user is asked to log in. A card in the stored error
        // list is sent to check its credentials. Otherwise the balance is shown, or the editor is
        // offered if login or balance is empty.
        if (!utils.currentUserIsLogged(this)) {
            savingsTextView.setText(getResources().getString(R.string.solde_account_needed));
            savingsContainer.setOnClickListener(view -> new MaterialDialog.Builder(activity)
                    .title(R.string.channel_name)
                    .content(R.string.solde_account_needed_text)
                    .neutralText(R.string.connexion)
                    .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                    .onNeutral((dialog, which) -> startActivity(new Intent(activity, RegistrationLoginActivity.class)))
                    .show());
        } else if (cardIsInSoldErrorArray(myCard.getIdMyCard())) {
            savingsTextView.setText(getResources().getString(R.string.solde_error_text));
            savingsContainer.setOnClickListener(view -> new MaterialDialog.Builder(activity)
                    .title(R.string.channel_name)
                    .content(R.string.solde_credential_problem_text)
                    .neutralText(R.string.solde_check_credential_text)
                    .neutralColor(ContextCompat.getColor(activity, R.color.purpleText))
                    .onNeutral((dialog, which) -> {
                        Intent intent = new Intent(activity, ModifyMyCardActivity.class);
                        intent.putExtra("idMyCard", myCard.getId());
                        startActivity(intent);
                    })
                    .show());
        } else {
            // An empty card login or an empty stored balance means there is nothing to show, so a
            // tap opens the editor to enter the credentials.
            if (myCard.getLoginCard().equals("") || myCard.getPointSold().equals("")) {
                savingsTextView.setText(getResources().getString(R.string.my_soldes));
                savingsContainer.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, ModifyMyCardActivity.class);
                    intent.putExtra("idMyCard", myCard.getId());
                    startActivity(intent);
                });
            } else {
                savingsTextView.setText(myCard.getPointSold());
                savingsTextView.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    protected void onResume() {
        // Paired with unregisterListener in onPause, so tilt detection only runs while the screen
        // is in front.
        sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // The records are read again because an editor opened from this screen may have changed
        // them.
        card = dataSource.getCardByUUID(cardUuid);
        myCard = dataSource.getMyCardByIdMyCard(myCardId);
        updateCardInformations();
        // Applied again on each resume, because the user may come back from the system screen that
        // grants permission to write settings.
        initializeBrightness();
        super.onResume();
    }

    private void updateCardInformations() {
        // Fills the holder name, the retailer and the card number from myCard. The info button is
        // visible only when the extra text is non-empty.
        namesTextView.setText(getString(R.string.mycard_names, myCard.getFirstNameUser(), myCard.getNameUser()));
        cardNameTextView.setText(myCard.getEnseignNameMyCard());
        cardNumberTextView.setText(myCard.getCardNumber());
        if (myCard != null && !myCard.getInformationSup().equals("")) {
            infosImageButton.setVisibility(View.VISIBLE);
        } else {
            infosImageButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops tilt detection and puts back the brightness and mode captured in initVariables.
        sensorManager.unregisterListener(this);
        resetBrightness();
    }

    /**
     * Offers login and opens RegistrationLoginActivity with "login" set to true. Cancel only
     * dismisses.
     */
    private void showDialogAskConnection() {
        new MaterialDialog.Builder(this)
                .title(R.string.warning)
                .content(R.string.ask_connection_message)
                .positiveText(R.string.ask_connection_positive_button)
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(activity, RegistrationLoginActivity.class);
                    intent.putExtra("login", true);
                    startActivity(intent);
                })
                .show();
    }

    private void showDialogConfirmationDelete() {
        new MaterialDialog.Builder(this)
                .title(R.string.warning)
                .content(R.string.delete_confirmation)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> {
                    // Online, device-level deletes run only for catalogue cards (non-empty
                    // reference). A card with a uuid is deleted at the server and locally by its
                    // uuid; one kept on the phone only (no uuid) is deleted by its local id.
                    if (Utils.haveInternetConnection()) {
                        if((myCard.getReferenceToCard() != null) && (!myCard.getReferenceToCard().equals(""))) {
                            doDeleteCardDeviceApi(myCard.getReferenceToCard());
                            doDeleteDeviceCardDetailApi(myCard);
                        }
                        if (!myCard.getUuid().equals("")) {
                            doDeleteUserCardApi();
                            dataSource.deleteMyCardByUuid(myCard.getUuid());
                        } else {
                            dataSource.deleteMyCard(myCard.getId());
                        }
                    } else {
                        // Offline, only a card that has a server id (idMyCard not 0) is queued as
                        // a pending delete. It is tagged "custom" when it has no catalogue
                        // reference, and "card" otherwise.
                        if (myCard.getIdMyCard() != 0)
                            dataSource.createPendingAction("delete", myCard.getIdMyCard(), myCard.getReferenceToCard() == null || myCard.getReferenceToCard().equals("") ? "custom" : "card");
                    }
                    // Runs online and offline alike: tracks the deletion, refreshes the
                    // home-screen widget and closes this screen.
                    Utils.getBatchHelper(activity).processDeleteCard();
                    Utils.updateAppWidget(activity.getApplicationContext());
                    activity.finish();
                })
                .show();
    }

    private void initialisationActionBar() {
        // Sets the toolbar from the base manager layout as the action bar, with a back arrow and
        // no title.
        setSupportActionBar((Toolbar) findViewById(com.k.basemanager.R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initVariables() {
        activity = this;
        settings = getSharedPreferences("userData", Context.MODE_PRIVATE);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        dataSource = new DataSource(this);
        utils = new Utils(activity);
        // Getting card identifiers from Intent (callActivity)
        Intent previousIntent = getIntent();
        // getExtras() must be present. The caller passes cardUuid, myCardUuid and idMyCardNumber,
        // and a missing idMyCardNumber reads as 0.
        cardUuid = previousIntent.getExtras().getString("cardUuid");
        myCardUuid = previousIntent.getExtras().getString("myCardUuid");
        myCardId = previousIntent.getExtras().getInt("idMyCardNumber");

        LogUtils.debug("DEBUG_WW", "cardUuid : " + cardUuid);
        LogUtils.debug("DEBUG_WW", "myCardUuid : " + myCardUuid);
        LogUtils.debug("DEBUG_WW", "myCardId : " + myCardId);

        card = dataSource.getCardByUUID(cardUuid);

        myCard = dataSource.getMyCardByIdMyCard(myCardId);

        // list des cartes en erreur de serveur pour récupérer le solde
        myCardSoldeError = Hawk.get("SOLDE_ERROR_MYCARD_ARRAY", new JSONArray());
        LogUtils.debug("DEBUG_WW", "myCard : " + myCard);
        // System brightness and its mode are captured once, with 0 and manual if unreadable.
        // resetBrightness restores these values on every pause.
        brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Back arrow closes the screen. The barcode item opens the full-screen barcode.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_show_barcode) {
            startLayoutCodeBarActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The barcode menu item is added only when both the barcode type and the card number are
        // non-empty.
        if (myCard.getEncodeBarcodeTypeMyCard() != null && myCard.getEncodeBarcodeTypeMyCard().length() > 0 &&
                myCard.getCardNumber() != null && myCard.getCardNumber().length() > 0) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.barcode_available, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void showInformationsPopin() {
        // Explains why location is needed, then requests the fine-location permission with
        // REQUEST_CODE_GEOLOC.
        new MaterialDialog.Builder(this)
                .title("CardApp")
                .content(getResources().getString(R.string.catalog_gps_text))
                .neutralText(R.string.dialog_refund_in_progress)
                .neutralColor(ContextCompat.getColor(this, R.color.purpleText))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_CODE_GEOLOC);
                    }
                })
                .show();
    }

    private void showGPSDialog() {
        // Tells the user that location is off, then closes this screen and opens the system
        // location settings.
        new MaterialDialog.Builder(this)
                .title("CardApp")
                .content(getResources().getString(R.string.gps_is_disabled))
                .neutralText(R.string.dialog_refund_in_progress)
                .neutralColor(ContextCompat.getColor(this, R.color.purpleText))
                .onNeutral((dialog, which) -> {
                    finish();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .show();
    }

    private void initScreenConfiguration() {
        // Get display
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Picks the barcode bitmap size from the screen density, checked from highest down. For
        // example, 320 dpi gives 950x450, 240 gives 950x330, 160 gives 600x200 and exactly 120
        // gives 500x115. Other densities leave the fields unchanged.
        if (dm.densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            width = 950;
            height = 450;
        } else if (dm.densityDpi >= DisplayMetrics.DENSITY_HIGH) {
            width = 950;
            height = 330;
        } else if (dm.densityDpi >= DisplayMetrics.DENSITY_DEFAULT) {
            width = 600;
            height = 200;
        } else if (dm.densityDpi == DisplayMetrics.DENSITY_LOW) {
            width = 500;
            height = 115;
        }
    }

    /**
     * Encodes the card number in the stored barcode format at the size from
     * initScreenConfiguration. Nothing is drawn when the number or the format is null.
     */
    public void generateBarcode(){
        barcode = myCard.getCardNumber();
        format = myCard.getEncodeBarcodeTypeMyCard();
        String cardUuid = myCard.getReferenceToCard();
        if((format!=null) && (barcode!=null)){
            ReaderCodeBarActivity encoder = new ReaderCodeBarActivity();
            try {
                Bitmap bitmap = encoder.encodeBitmap(barcode, ReaderCodeBarActivity.getBarcodeFormat(format), width, height, false);
                barcodeImageView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                barcodeContainer.setVisibility(View.GONE);
            }
        }
    }

    private void displayLoadingContainer() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    private void processFidmeBanners(JSONArray results) throws JSONException {
        // Copies each banner object into a list for the horizontal adapter. An empty array hides
        // the offers area.
        if(results.length() > 0){
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            offersFlashRecyclerView.setLayoutManager(layoutManager);
            List<JSONObject> flashOffersList = new ArrayList<JSONObject>();
            for(int i =0; i<results.length(); i++){
                flashOffersList.add(results.getJSONObject(i));
            }
            MyCardFidmeBannerAdapter adapter = new MyCardFidmeBannerAdapter(this, flashOffersList, this);
            offersFlashRecyclerView.setAdapter(adapter);
            flashOffersContainer.setVisibility(View.VISIBLE);
        } else {
            flashOffersContainer.setVisibility(View.GONE);
        }
    }

    private void processFlashOffers(JSONArray results) throws JSONException {
        // Same layout as the banner strip, but filled through the flash-offers adapter.
        if(results.length() > 0){
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            offersFlashRecyclerView.setLayoutManager(layoutManager);
            List<JSONObject> flashOffersList = new ArrayList<JSONObject>();
            for(int i =0; i<results.length(); i++){
                flashOffersList.add(results.getJSONObject(i));
            }
            MyCardFlashOffersAdapter adapter = new MyCardFlashOffersAdapter(this, flashOffersList, this);
            offersFlashRecyclerView.setAdapter(adapter);
            flashOffersContainer.setVisibility(View.VISIBLE);
        } else {
            flashOffersContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the number, the format and the catalogue reference so the full-screen view can draw
     * the same barcode.
     */
    private void startLayoutCodeBarActivity() {
        // Instanciate a Intent to start corresponding activity
        Intent layoutCodeBarActivityIntent;
        layoutCodeBarActivityIntent = new Intent(activity, LayoutBarcodeActivity.class);
        layoutCodeBarActivityIntent.putExtra("barcode", myCard.getCardNumber());
        layoutCodeBarActivityIntent.putExtra("format", myCard.getEncodeBarcodeTypeMyCard());
        layoutCodeBarActivityIntent.putExtra("referenceToCard", myCard.getReferenceToCard());
        startActivity(layoutCodeBarActivityIntent);
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the acceleration along the x axis in m/s². Beyond ±7, most of gravity
        // (about 9.8) lies sideways, so the phone is held in landscape.
        if(sensorEvent.values[0] > 7 || sensorEvent.values[0] < -7)
        {
            // Only the change from another state into sideways counts. A reading of 8.5 after -1
            // or 0 opens the barcode once, while a following 8.6 finds orientation already 1 and
            // does nothing.
            if(orientation != 1)
            {
                // Opens only when a barcode can be drawn: a card number exists and a non-empty
                // format is set.
                if(myCard!=null && myCard.getCardNumber()!=null && !showBarcode && myCard.getEncodeBarcodeTypeMyCard()!=null && myCard.getEncodeBarcodeTypeMyCard().length() > 0) {
                    showBarcode = true;
                    startLayoutCodeBarActivity();
                }
            }
            orientation = 1;
        }
        else
        {
           orientation = 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startLayoutCodeBarActivity();
        }
    }

    private boolean cardIsInSoldErrorArray(int myCardId) {
        for (int i = 0; i < myCardSoldeError.length(); i++) {
            try {
                // Each entry is read as a double and rounded to the nearest long before comparing.
                // For example, a stored 42.0 matches card id 42. A JSONException on an entry is
                // ignored and the scan goes on.
                if (((long) myCardId) == Math.round((double) myCardSoldeError.get(i)))
                    return true;
            } catch (JSONException e) {

            }
        }
        return false;
    }

    private void initializeBrightness() {
        // From API 23 the app may change system settings only after the user grants it. Without
        // that grant, the brightness banner opens the system screen to allow it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                brightnessContainer.setVisibility(View.VISIBLE);
                brightnessButton.setOnClickListener(view -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
            } else {
                brightnessContainer.setVisibility(View.GONE);
                try {
                    // Switches to manual mode so the system does not override the level. The
                    // window brightness of 100f/100 = 1.0 is full brightness for this window only.
                    android.provider.Settings.System.putInt(activity.getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.screenBrightness = 100f / 100;
                    getWindow().setAttributes(lp);
                } catch (Exception e) {
                    LogUtils.debug("DEBUG_BRIGHT", e.getMessage());
                }
            }
        }
    }

    private void resetBrightness() {
        // Restores the level and the mode captured in initVariables. A failure to write the mode
        // is only logged.
        Utils.setBrightness(activity, brightness);
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode);
        } catch (Exception e) {
            LogUtils.debug("DEBUG_BRIGHT", e.getMessage());
        }
    }

    private void doDeleteUserCardApi() {
        // Tokens are refreshed if needed before the call. The auth state is written back even on
        // error, so a refreshed token persists.
        // The card uuid is captured before the local row is deleted.
        final String uuidToDelete = myCard.getUuid();
        final AuthorizationService authService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity).getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                if (ex != null) LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());
                try {
                    new UserCardDeleteDelApi(activity).call(activity, uuidToDelete, accessToken);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("CARDAPP_V7_WS", "exception: " + e.getMessage());
                } finally {
                    // The authorization service is released once the request has been started,
                    // whether or not it threw.
                    authService.dispose();
                }
            }
        });
    }

    private void doDeleteDeviceCardDetailApi(MyCard myCard) {
        try {
            DeviceCardDetailDeletePutApi deleteDeviceCardDetailApi = new DeviceCardDetailDeletePutApi(this);
            // The request body is built from the card before the call. The call itself targets the
            // card's catalogue reference.
            deleteDeviceCardDetailApi.createRequestBody(myCard);
            deleteDeviceCardDetailApi.call(activity, settings, myCard.getReferenceToCard());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CARDAPP_V7_WS", "exception: " + e.getMessage());
        }
    }

    private void doDeleteCardDeviceApi(String referenceToCardUuid) {
        try {
            // Removes the catalogue card from this device on the server. Any failure is logged and
            // does not stop the local delete.
            new DeviceDeleteCardDeleteApi(this).call(activity, settings, referenceToCardUuid);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CARDAPP_V7_WS", "exception: " + e.getMessage());
        }
    }

    @Override
    public void onApiSuccess(JSONObject response, String tag) {
        switch (tag) {
            // Only the banner reply is handled. flashOffersDone is set before parsing, so it is
            // true even if the "items" array is missing.
            case "GetBannerApi":
                flashOffersDone = true;
                try {
                    processFidmeBanners(response.getJSONArray("items"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onApiFailure(JSONObject response, String tag) {

    }

    private void loadImgCDNUrl(Card card, ImageView imageView) {
        // The CDN image is tried first. On error the resized server URL is loaded instead, and the
        // view is made visible in both outcomes.
        Glide.with(activity).load(card.getImgUrlCDN()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                loadImgFallback(card, imageView);
                imageView.setVisibility(View.VISIBLE);
                // Returning false lets Glide carry on with its default handling of the error.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                imageView.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(imageView);
    }

    private void loadImgFallback(Card card, ImageView imageView) {
        final String LOADER_RESIZE_URL = "https://api.cardapp.example/images/cards/:image_url";
        // The card's image path takes the place of the ":image_url" placeholder in the template.
        String resizeURL = new String(LOADER_RESIZE_URL).replace(":image_url", card.getImgUrl());
        Glide.with(activity).load(resizeURL).into(imageView);
    }

    private void doCardsReadCardGetApi() {
        try {
            // Reads the catalogue card by its uuid. The reply only reaches the v7 callbacks below,
            // which log it.
            new CardsReadCardGetApi(this).call(activity, settings, cardUuid);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "doCardsReadCardGetApi: " + e.getMessage());
        }
    }

    @Override
    public void onApiV7Success(JSONObject response, String tag) {
        // V7 replies are only logged. The screen state does not change on success or failure.
        Log.d(TAG, "onApiV7Success tag: " + tag);
        Log.d(TAG, "onApiV7Success response: " + response);
    }

    @Override
    public void onApiV7Failure(JSONObject response, String tag) {
        Log.e(TAG, "onApiV7Failure tag: " + tag);
        Log.e(TAG, "onApiV7Failure response: " + response);
    }
}
