/*
 * Shows an edit form for one stored custom card, loaded from the local DataSource by the
 * "idMyCard" intent extra, and writes the edits back. The photo and scan buttons first ask for
 * camera permission through two separate CameraPermission objects, and onPermissionAccepted tells
 * them apart to start either the camera or the barcode scanner. Both results come back in
 * onActivityResult, which fills the image view or the card number and barcode-type spinner. On
 * validate, a logged-in user's edits go to the server with fresh AppAuth tokens, and the success
 * callback saves the photo, stores the server's values locally and closes the screen. Without a
 * login, the edits are written to the local database at once.
 */
package com.zalbevo.belralio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.DeviceCardDetailUpsertPutApi;
import com.zalbevo.belralio.apiv7.service.UserCardUpdatePutApi;
import com.zalbevo.permissions.CameraPermission;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.ScannerActivity;
import com.belralio.novactive.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as delegate for its own dialogs, API callbacks and camera permission results, so every
 * asynchronous reply returns to this one instance.
 */
public class ModifyMyCustomCardActivity extends AppCompatActivity implements BelralioDialogDelegate, ApiV7ListenerInterface, CameraPermission.CameraPermissionDelegate {

    /**
     * Barcode type values whose indexes match the spinner positions; position 0 is treated as no
     * type chosen.
     */
    String[] barcodeValues;
    EditText editTextUserLastName;
    EditText editTextUserFirstName;
    EditText editTextCardNumber;
    EditText editTextEnseign;
    EditText editTextDiversInfo;
    MyCard myCard;
    /**
     * Card number as it was when the screen opened, read before any edit.
     */
    String oldCardNumber;
    Button takePictureButton;
    Button scanBarcodeButton;
    Button valideSendButton;
    BelralioDialog alertDialogBelralio;

    Spinner spinnerCodeBarType;
    /**
     * Starts empty and changes only when a non-zero spinner position is chosen at validation, so
     * picking position 0 keeps whatever value it already held.
     */
    String barcodeType = "";
    Context mContext;
    DataSource dataSource;
    ProgressDialog progressDialog;

    /**
     * Lets onActivityResult tell a camera result apart from a scanner result.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Compared by reference in onPermissionAccepted: a grant on this object opens the camera, a
     * grant on cameraPermissionScan opens the scanner.
     */
    CameraPermission cameraPermission;
    CameraPermission cameraPermissionScan;

     String TAG;
    /**
     * Set by the camera result or by the image loader in initFields; savePhoto writes it to the
     * cache only when it is not null.
     */
    Bitmap photo;
    ImageView mImageView;
    Utils utils;
    Activity activity;

    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_my_custom_card);
        // The views and helper objects must exist before anything below uses them; dataSource in
        // particular is created in initValues.
        initialisationActionBar();
        intialisationView();
        initValues();

        // Must be loaded before initFields, which matches the stored type against this array.
        barcodeValues = getResources().getStringArray(R.array.barcode_type_value);

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the extra is absent.
        int idMyCard = extras.getInt("idMyCard");

        myCard = dataSource.getMyCardByIdMyCard(idMyCard);

        oldCardNumber = myCard.getCardNumber();
        TAG = getClass().getSimpleName();
        cameraPermission = new CameraPermission(this);
        cameraPermissionScan = new CameraPermission(this);

         // Runs only after both myCard and barcodeValues are set, since it reads both.
         initFields();

        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPermission.demandCameraPermissions();

            }
        });

        scanBarcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPermissionScan.demandCameraPermissions();
            }
        });

        valideSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerCodeBarType.getSelectedItemPosition() != 0) {
                    // Maps the spinner position to its stored value, for example position 2 gives
                    // barcodeValues[2].
                    barcodeType = barcodeValues[spinnerCodeBarType.getSelectedItemPosition()];
                }

                // A logged-in user's edit goes to the server first and reaches the local database
                // only in the success callback; otherwise it is saved locally right away.
                if (utils.currentUserIsLogged(mContext)) {
                    if(checkFields()) {
                        doUpdateUserCardPutApi();
                    }
                } else{
                    if(checkFields()) {
                        // Turns the stored type value into the format string that the database
                        // update expects.
                        String barType = Utils.getBarcodeFormat(barcodeType);

                        dataSource.updateMyCustomCardDisconnect(myCard.getId(),"" + editTextUserLastName.getText().toString(), "" + editTextUserFirstName.getText().toString(), "" + editTextCardNumber.getText().toString(),
                                barType, "" + editTextEnseign.getText().toString(), "" + editTextDiversInfo.getText().toString());

                        // Closes at once because no network reply is awaited on this path.
                        finish();
                    }
                }
            }
        });
    }

    private void doUpsertDeviceCardDetailDataApi(String key, String value) {
        try {
            DeviceCardDetailUpsertPutApi apiCall = new DeviceCardDetailUpsertPutApi(this);
            apiCall.createRequestBody(key, value);
            apiCall.call(this.activity, this.settings, myCard.getReferenceToCard());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BELRALIO_V7_WS", "exception: " + e.getMessage());
        }
    }

    private void doUpdateUserCardPutApi() {
        // The dialog cannot be cancelled; it is closed in onApiV7Failure or in
        // handleUpdateUserCardPutApi.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();

        final AuthorizationService authService = new AuthorizationService(this.activity);
        // AppAuth refreshes the access token if needed and then runs execute with the token it
        // obtained.
        AuthStateManager.getInstance(this.activity).getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
            @Override
            public void execute(
                    String accessToken,
                    String idToken,
                    AuthorizationException ex) {
                // The service is needed only for this refresh, so it is released as soon as the
                // callback runs.
                authService.dispose();

                // An error is only logged, and the update request below is still built and sent.
                if (ex != null) {
                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                }

                // Persists the auth state so that a refreshed token is kept for later calls.
                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                final UserCardUpdatePutApi apiCall =  new UserCardUpdatePutApi(activity);
                try {
                    // Arguments are passed as first name, last name, card number, comment, brand
                    // name and barcode format.
                    apiCall.createRequestBody(editTextUserFirstName.getText().toString(), editTextUserLastName.getText().toString(), editTextCardNumber.getText().toString(), editTextDiversInfo.getText().toString(), editTextEnseign.getText().toString(), Utils.getBarcodeFormat(barcodeType));
                    // The card is addressed by its uuid; the reply arrives in onApiV7Success or
                    // onApiV7Failure.
                    apiCall.call(activity, myCard.getUuid(), accessToken);

                } catch (JSONException | UnsupportedEncodingException e) {
                    // Errors while building the request body are only printed.
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onPermissionAccepted(CameraPermission cameraPermission) {
        if(cameraPermission == cameraPermissionScan) {
            // Defaults to empty when there is no card or no brand name, and is passed to
            // ScannerActivity as the "nameCard" extra.
            String nameCard = "";
            if (myCard != null && myCard.getEnseignNameMyCard() != null) {
                nameCard = myCard.getEnseignNameMyCard();
            }

            IntentIntegrator qrScan = new IntentIntegrator(this.activity).setOrientationLocked(true).setCaptureActivity(ScannerActivity.class).addExtra("nameCard", nameCard);
            // The scan result returns to onActivityResult under IntentIntegrator.REQUEST_CODE.
            qrScan.initiateScan();
        } else if(cameraPermission == this.cameraPermission) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle the capture intent, the tap does nothing.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onPermissionRefused(CameraPermission cameraPermission) {

    }

    /**
     * Copies the card into the form, picks the matching barcode type and looks up the card image.
     */
    public void initFields() {
        if (myCard != null) {
            editTextUserLastName.setText(myCard.getNameUser() + "");
            editTextUserFirstName.setText(myCard.getFirstNameUser() + "");
            // Null card numbers and extra info become empty strings, both on the card object and
            // in the fields.
            if (myCard.getCardNumber() == null) {
                myCard.setCardNumber("");
            }
            editTextCardNumber.setText(myCard.getCardNumber() + "");
            if (myCard.getInformationSup() == null) {
                myCard.setInformationSup("");
            }
            editTextDiversInfo.setText(myCard.getInformationSup() + "");
            editTextEnseign.setText(myCard.getEnseignNameMyCard() + "");

            // Normalised so the stored type is never null; an empty value matches no array entry.
            if (myCard.getEncodeBarcodeTypeMyCard() == null) {
                myCard.setEncodeBarcodeTypeMyCard("");
            }

            // Stays at 0 unless a value matches; for example, a stored type equal to
            // barcodeValues[3] selects position 3.
            spinnerCodeBarType.setSelection(0);
            for (int i = 0; i < barcodeValues.length; i++) {
                if (barcodeValues[i].equals(myCard.getEncodeBarcodeTypeMyCard())) {
                    spinnerCodeBarType.setSelection(i);
                    break;
                }
            }

            // Looks for the image in three places in order: a local file named from the MD5 of the
            // image path plus ".jpg", then the path as a full URI when getIdMyCard() is 0, and
            // otherwise the path taken relative to the site root.
            if(myCard.getImageMyCard()!=null && myCard.getImageMyCard().length()>0) {
                Bitmap bitmapFromSD = Utils.getFromSD(Utils.getMD5(myCard.getImageMyCard()) + ".jpg");
                if(bitmapFromSD != null) {
                    mImageView.setImageBitmap(bitmapFromSD);
                } else if(myCard.getIdMyCard() == 0) {
                    // photo keeps a bitmap for savePhoto, while displayImage fills the view
                    // separately.
                    photo =ImageLoader.getInstance().loadImageSync(myCard.getImageMyCard());
                    ImageLoader.getInstance().displayImage(myCard.getImageMyCard(), mImageView);
                } else {
                    // image path is relative to the server
                    mImageView.setTag(myCard.getImageMyCard());
                    // Same pair as above, with the relative path prefixed by the site root.
                    photo =ImageLoader.getInstance().loadImageSync("https://www.cardapp.example"+myCard.getImageMyCard());
                    ImageLoader.getInstance().displayImage("https://www.cardapp.example"+myCard.getImageMyCard(), mImageView);
                }

            }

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
        // The back arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the plain title with a custom view and a custom back icon.
     */
    public void initialisationActionBar() {
        ActionBar actionBar = getSupportActionBar();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.action_bar_layout_text, null);
        TextView textTitle = v.findViewById(R.id.textview_title_page);
        textTitle.setText(R.string.title_modify_my_card);
        textTitle.setTextSize(20);
        actionBar.setCustomView(v);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * The lookups depend on setContentView having already run in onCreate.
     */
    public void intialisationView() {
        editTextUserLastName = findViewById(R.id.edit_text_name);
        editTextUserFirstName = findViewById(R.id.edit_text_firstname);
        scanBarcodeButton = findViewById(R.id.button_barcode_scan);
        editTextCardNumber = findViewById(R.id.edit_text_or_inform_card_number);
        spinnerCodeBarType = findViewById(R.id.spinner_barcode_type);
        editTextEnseign = findViewById(R.id.edit_text_enseign);
        editTextDiversInfo = findViewById(R.id.edit_text_enseign_divers_information);
        takePictureButton = (Button) findViewById(R.id.button_take_picture);
        valideSendButton = findViewById(R.id.button_valide_create_card);
        mImageView = (ImageView) findViewById(R.id.image_add_picture_to_your_card);
    }

    public void initValues() {
        // The "userData" preferences are handed to API calls; activity and mContext both hold this
        // instance so anonymous callbacks can use them.
        settings = getSharedPreferences("userData", Context.MODE_PRIVATE);
        utils = new Utils(this);
        activity = this;
        dataSource = new DataSource(this);
        mContext = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // la photo vient d'etre prise et doit etre sauvegardée
            photo = (Bitmap) data.getExtras().get("data");

            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, blob);
            // The PNG bytes are kept in imageBytes; savePhoto encodes photo again before writing.
            imageBytes = blob.toByteArray();
            // The view is allowed between 200 and 800 pixels wide and between 200 and 400 pixels
            // high.
            int targetW = 800;
            int targetH = 400;
            mImageView.setMaxHeight(targetH);
            mImageView.setMaxWidth(targetW);
            mImageView.setMinimumHeight(200);
            mImageView.setMinimumWidth(200);
            mImageView.setImageBitmap(photo);

        } else if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null) {
                if (result.getContents() != null) {
                    // A zero is prefixed to UPC-A results, so 12 scanned digits such as
                    // 036000291452 are stored as 0036000291452.
                    if (result.getFormatName() != null && result.getFormatName().equals("UPC_A")) {
                        editTextCardNumber.setText("0" + result.getContents());
                    } else {
                        editTextCardNumber.setText(result.getContents());
                    }
                    spinnerCodeBarType.setSelection(0);

                    if(result.getFormatName() != null) {
                        // The match here uses the spinner's displayed items against the scanner's
                        // format name, unlike initFields, which uses barcodeValues. When nothing
                        // matches, position 0 stays selected.
                        for (int i = 0; i < spinnerCodeBarType.getCount(); i++) {
                            String val = spinnerCodeBarType.getItemAtPosition(i).toString();
                            if (val.equals(result.getFormatName())) {
                                spinnerCodeBarType.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public static final int SCANNER_REQUEST_CODE = 123;

    /**
     * The fields are checked in order, and the first failure shows a dialog and returns false. The
     * names are trimmed, but the card number is not, so a number made only of spaces passes.
     */
    public boolean checkFields() {
        if (editTextUserLastName.getText().toString().trim().equals("")) {
            alertDialogBelralio = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_your_lastname), getString(R.string.ok), this);
            alertDialogBelralio.show(getSupportFragmentManager(), "CheckLastName");
            return false;
        }
        else if (editTextUserFirstName.getText().toString().trim().equals("")) {
            alertDialogBelralio = new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_your_firstname), getString(R.string.ok), this);
            alertDialogBelralio.show(getSupportFragmentManager(), "CheckFirstName");
            return false;
        }
        else if (editTextCardNumber.getText().toString().equals("")) {
            alertDialogBelralio= new BelralioDialog(getString(R.string.input_error), getString(R.string.must_enter_number_card), getString(R.string.ok), this);
            alertDialogBelralio.show(getSupportFragmentManager(), "CheckLastName");
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onApiV7Success(JSONObject response, String method) {
        // Only the card update reply is handled; other method names are ignored.
        if (method.equals("UserCardUpdatePutApi")) {
            handleUpdateUserCardPutApi(response);
        }
    }

    @Override
    public void onApiV7Failure(JSONObject response, String method) {
        // On failure the progress dialog is closed and the screen stays open, so the user can
        // validate again.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The dialog buttons take no action, because the dialogs only report input errors.
     */
    @Override
    public void onClickPositive(BelralioDialog belralioDialog) { }

    @Override
    public void onClickNegative(BelralioDialog belralioDialog) { }

    @Override
    public void onClickNeutral(BelralioDialog belralioDialog) { }

    /**
     * Shared between onActivityResult and savePhoto.
     */
    byte[] imageBytes;

    /**
     * Writes photo as a PNG to the cache directory, in a file named from the user's last name,
     * first name and the card id. The empty file is created even when photo is null, and then
     * nothing is written.
     */
    private void savePhoto() {
        File file = new File(activity.getCacheDir(), "myCustomCard"+myCard.getNameUser()+myCard.getFirstNameUser()+myCard.getId() + ".png");

        try {
            // A failure to create the file is only printed; opening the stream below then attempts
            // the write anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (photo != null) {
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 100, blob);
            imageBytes = blob.toByteArray();

        }
        FileOutputStream fos = null;
        if (photo != null) {
            try {
                fos = new FileOutputStream(file);
                try {
                    fos.write(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        }



    /**
     * Runs after a successful update: it saves the photo, then stores the values returned by the
     * server rather than the form's text.
     */
    private void handleUpdateUserCardPutApi(JSONObject response) {
        try {

            savePhoto();

            final JSONObject apiUserCard = response.getJSONObject("data").getJSONObject("user_card");

            // Local values are taken from the response's data.user_card object, with 0 passed as
            // the second argument.
            dataSource.updateMyCustomCardOnline(myCard.getId(), 0, apiUserCard.getString("custom_name"), apiUserCard.getString("identifier"), apiUserCard.getString("last_name"), apiUserCard.getString("first_name"), apiUserCard.getString("custom_barcode_type"), apiUserCard.getString("comment"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is closed and the screen finishes even when parsing the response failed.
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        this.activity.finish();
    }

}
