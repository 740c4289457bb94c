package com.zalbevo.belralio;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.belralio.apiv7.appauth.AuthStateManager;
import com.zalbevo.belralio.apiv7.listener.ApiV7ListenerInterface;
import com.zalbevo.belralio.apiv7.service.UserCardCreateCustomPostApi;
import com.zalbevo.permissions.CameraPermission;
import com.zalbevo.permissions.FileAndCameraPermission;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;
import com.zalbevo.ui.ScannerActivity;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating a custom loyalty card. It saves the card locally and, when the user is
 * logged in and online, also sends it to the API. Otherwise it keeps the picture in external
 * storage.
 */
public class CreateCustomCardActivity extends AppCompatActivity implements BelralioDialogDelegate, CameraPermission.CameraPermissionDelegate, FileAndCameraPermission.FileAndCameraPermissionDelegate, ApiV7ListenerInterface {

    Activity activity;
    private Context context;

    String TAG;

    ProgressDialog progressDialog;
    BelralioDialog dialogMissingFields;
    BelralioDialog dialogErrorInformation;
    BelralioDialog dialogErrorConnection;

    EditText userLastNameET;
    EditText userFirstNameET;
    Button scanBarcodeButton;
    EditText cardNumberET;
    EditText enseignET;
    EditText diversInfoET;
    Button takePictureButton;
    Button fbButton;
    Button twitterButton;
    Button valideSendButton;
    ImageView mImageView;
    Spinner spinnerCodeBarType;
    String customCardName = null;

    Bitmap photo;
    byte[] imageBytes;
    File photoFile;

    FileAndCameraPermission fileAndCameraPermission;
    CameraPermission cameraPermissionScan;

    int idUser;
    SharedPreferences settings;

    String mCurrentPhotoPath;

    static final int REQUEST_IMAGE_CAPTURE = 1;
    String userLastName = "";
    String userFirstName = "";
    String cardNumber = "";

    String barcodeType = "";
    String enseign = "";
    String diversInfo = "";
    String idCard = "-1";

    boolean imageOk = false;

    DataSource datasource;
    User user;
    Utils utils;

    /**
     * Results that arrive with this request code are parsed as barcode scans in onActivityResult.
     */
    public static final int SCANNER_REQUEST_CODE = IntentIntegrator.REQUEST_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_card);

        activity = this;
        context = getApplicationContext();

        // Mode 0 is MODE_PRIVATE.
        settings = activity.getSharedPreferences("userData", 0);


        if (getIntent().hasExtra("customCardName")) {
            customCardName = getIntent().getStringExtra("customCardName");
        }
        initialisationActionBar();

        datasource = new DataSource(activity);
        utils = new Utils(this);

        if (settings.contains("id_user"))
            idUser = settings.getInt("id_user", -1);

        initFields();
        final String[] barcodeValues = getResources().getStringArray(R.array.barcode_type_value);

        fileAndCameraPermission = new FileAndCameraPermission(this);
        cameraPermissionScan = new CameraPermission(this);

        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.carte_vide));

        // idUser stays 0 when "id_user" is not stored, so the fields are then prefilled from the
        // first saved card.
        if (idUser > 0) {

            user = datasource.getUserInformationsByIdUser(idUser);
            //pré_remplissage des champs avec les datas de l'utilisateur non vide
            userLastNameET.setText("" + user.getLastName());
            userFirstNameET.setText("" + user.getFirstName());
        } else {

            /*
             * Si l'utilisateur à déjà fait appelle aux fonctions scanner, code barre etc...
             * On recupères les dernières valeurs saisis et on pré_rempli les champs avec
             * ceux si, exceptés le nom de la cart et le numéro.
             * Meilleur expérience utilisateur.
             *
             * */
            MyCard myCard = datasource.getFirstMyCard();
            if (myCard != null) {
                if (!myCard.getFirstNameUser().equals(""))
                    userFirstNameET.setText("" + myCard.getFirstNameUser());
                if (!myCard.getNameUser().equals(""))
                    userLastNameET.setText("" + myCard.getNameUser());
            }
        }


        scanBarcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraPermissionScan.demandCameraPermissions();
            }
        });

        valideSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (verifyIfAllFieldsAreCompleted()) {
                    userLastName = userLastNameET.getText().toString();
                    userFirstName = userFirstNameET.getText().toString();
                    cardNumber = cardNumberET.getText().toString();
                    // Position 0 means no type is chosen, and barcodeType then keeps its earlier
                    // value, which is "" at first. barcodeValues must line up index by index with
                    // the spinner entries.
                    if (spinnerCodeBarType.getSelectedItemPosition() != 0)
                        barcodeType = barcodeValues[spinnerCodeBarType.getSelectedItemPosition()];
                    enseign = enseignET.getText().toString();
                    diversInfo = diversInfoET.getText().toString();
                    MyCard myCard = new MyCard();
                    if (utils.currentUserIsLogged(context)) {
                        // The card count is taken before the insert, because arguments are
                        // evaluated before the call. The server user id is left empty when no User
                        // was loaded.
                        myCard = datasource.createMyCardWithPosition(0, settings.getInt("id_user", 0), userLastName, userFirstName, cardNumber, "",
                                "", "", "", diversInfo, enseign, barcodeType, "", datasource.getNumberOfMyCards(settings.getInt("id_user", 0)), "", "", user != null ? user.getIdUserApi() : "", "");
                        // idCard is the local row id (getId()) on both paths. The API handlers
                        // parse it back to an int.
                        idCard = "" + myCard.getId();
                        //Store File into External Storage
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root + "/Belralio/Pictures");
                        myDir.mkdirs();
                        String fname = "MyCard" + idCard + ".png";
                        File file = new File(myDir, fname);
                        // An older picture saved under the same card id is replaced.
                        if (file.exists())
                            file.delete();
                        if (photo != null) {
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                // The quality argument 90 has no effect because PNG is lossless.
                                photo.compress(Bitmap.CompressFormat.PNG, 90, out);
                                out.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Insert into the database path_custom_card file
                            datasource.updateMyCustomCardImageOffline(Integer.parseInt(idCard), "file://" + root + "/Belralio/Pictures/MyCard" + idCard + ".png");
                        }
                        // The picture is kept on the phone either way. The API is called only for
                        // a card with a positive local id while a connection is available;
                        // otherwise the activity closes at once.
                        if (Integer.parseInt(idCard) > 0 && Utils.haveInternetConnection()) {
                            //Call API
                            doCreateCustomCardPostApi();
                        } else {
                            activity.finish();
                        }
                    } else {
                        //Store File into External Storage
                        myCard = datasource.createMyCardWithPosition(0, settings.getInt("id_user", 0), userLastName, userFirstName, cardNumber, "",
                                "", "", "", diversInfo, enseign, barcodeType, "", datasource.getNumberOfMyCards(settings.getInt("id_user", 0)), "", "", "", "");
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root + "/Belralio/Pictures");
                        idCard = "" + myCard.getId();
                        String fname = "MyCard" + idCard + ".png";
                        File file = new File(myDir, fname);
                        if (file.exists())
                            file.delete();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            photo.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Insert into the database path_custom_card file
                        datasource.updateMyCustomCardImageOffline(Integer.parseInt(idCard), "file://" + root + "/Belralio/Pictures/MyCard" + idCard + ".png");
                        activity.finish();
                    }
                } else {
                    AlertDialog dialogToChooseMultiplePicturesOrTakePicture = new AlertDialog.Builder(activity).create();
                    dialogToChooseMultiplePicturesOrTakePicture.setCancelable(false);
                    dialogToChooseMultiplePicturesOrTakePicture.setTitle(activity.getString(R.string.warning));
                    dialogToChooseMultiplePicturesOrTakePicture.setMessage(activity.getString(R.string.empty_fields));
                    dialogToChooseMultiplePicturesOrTakePicture.setButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogToChooseMultiplePicturesOrTakePicture.show();

                }
            }
        });

        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileAndCameraPermission.demandFilePermission(activity);
            }
        });

        // A card name passed by the caller overrides the sign field after setup.
        if (customCardName != null) {
            enseignET.setText(customCardName);
        }
    }

    private void initFields() {
        userLastNameET = findViewById(R.id.edit_text_name);
        userFirstNameET = findViewById(R.id.edit_text_firstname);
        scanBarcodeButton = findViewById(R.id.button_barcode_scan);
        cardNumberET = findViewById(R.id.edit_text_or_inform_card_number);
        spinnerCodeBarType = findViewById(R.id.spinner_barcode_type);
        enseignET = findViewById(R.id.edit_text_enseign);
        diversInfoET = findViewById(R.id.edit_text_enseign_divers_information);
        takePictureButton = findViewById(R.id.button_take_picture);
        fbButton = findViewById(R.id.button_fb_connect);
        twitterButton = findViewById(R.id.button_twitter_connect);
        valideSendButton = findViewById(R.id.button_valide_create_card);
        mImageView = findViewById(R.id.image_add_picture_to_your_card);
    }

    /**
     * Whitespace-only text counts as empty. The extra information, the barcode type and the
     * picture are not required.
     */
    public boolean verifyIfAllFieldsAreCompleted() {
        return !userLastNameET.getText().toString().trim().isEmpty() &&
                !userFirstNameET.getText().toString().trim().isEmpty() &&
                !cardNumberET.getText().toString().trim().isEmpty() &&
                !enseignET.getText().toString().trim().isEmpty();
    }

    @Override
    public void onPermissionRefused(CameraPermission cameraPermission) {

    }

    @Override
    public void onPermissionAccepted(CameraPermission cameraPermission) {
        // The helper instance is compared by identity, so only the scan button's request starts
        // the scanner.
        if (cameraPermission == cameraPermissionScan) {
            IntentIntegrator integrator = new IntentIntegrator(activity).setOrientationLocked(true);
            integrator.setCaptureActivity(ScannerActivity.class);
            integrator.initiateScan();
        }
    }

    @Override
    public void onClickPositive(BelralioDialog belralioDialog) {

    }

    @Override
    public void onClickNeutral(BelralioDialog belralioDialog) {

        // Dialogs are told apart by identity, and each one closes on its neutral button.
        if (belralioDialog == dialogMissingFields) {
            dialogMissingFields.dismiss();
        } else if (belralioDialog == dialogErrorInformation) {
            dialogErrorInformation.dismiss();
        } else if (belralioDialog == dialogErrorConnection) {
            dialogErrorConnection.dismiss();
        }
    }

    @Override
    public void onClickNegative(BelralioDialog belralioDialog) {

    }

    private void doCreateCustomCardPostApi() {
        if (activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // The action runs with tokens refreshed when needed. An AuthorizationException is only
        // logged, and the request is still sent with whatever token is passed.
        final AuthorizationService authService = new AuthorizationService(activity);
        AuthStateManager.getInstance(activity).getCurrentAuthState().performActionWithFreshTokens(authService, new AuthState.AuthStateAction() {
            @Override
            public void execute(String accessToken, String idToken, AuthorizationException ex) {
                authService.dispose();

                if (ex != null) {
                    LogUtils.debug("APPAUTH2", "ex : " + ex.getMessage());
                }
                // The state is written back so that a token refreshed here is still there the next
                // time.
                AuthStateManager.getInstance(activity).writeAuthState(AuthStateManager.getInstance(activity).getCurrentAuthState());

                UserCardCreateCustomPostApi api = new UserCardCreateCustomPostApi(activity);
                try {
                    // The values sent are the ones captured when the form was submitted, not the
                    // current text of the fields.
                    api.createRequestBody(userFirstName, userLastName, cardNumber, diversInfo, enseign, Utils.getBarcodeFormat(barcodeType));
                    api.call(activity, accessToken);
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAllPermissionsAccepted(FileAndCameraPermission caller) {
        if (caller == fileAndCameraPermission) {
            launchChooserPictureFile();
        }
    }

    @Override
    public void onSomePermissionRefused(FileAndCameraPermission caller, List<PermissionDeniedResponse> denied) {

    }

    @Override
    public void onAllPermissionsRefused(FileAndCameraPermission caller, MultiplePermissionsReport report) {

        int stringRessource = R.string.need_file_and_camera;

        // A specific message is shown only when exactly one permission was refused. When both were
        // refused, the combined message is kept.
        if (report.getDeniedPermissionResponses().size() == 1) {
            if (report.getDeniedPermissionResponses().get(0).getPermissionName().equals(Manifest.permission.CAMERA)) {
                stringRessource = R.string.need_camera;
            } else {
                stringRessource = R.string.need_file;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(stringRessource);
        builder.setPositiveButton(R.string.i_got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                redirectToSettings();
            }
        });
        builder.create().show();
    }

    public void launchChooserPictureFile() {

        // The camera intent is offered next to the gallery picker through EXTRA_INITIAL_INTENTS.
        // If no camera app can handle the capture intent, no chooser is shown at all.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                LogUtils.debug("DEBUG_PHOTO", "HERE");
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // EXTRA_OUTPUT makes the camera write the full-size picture to photoFile instead
                // of returning a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile));

                Intent pickPhoto = new Intent();
                pickPhoto.setType("image/*");
                pickPhoto.setAction(Intent.ACTION_GET_CONTENT);

                Intent chooser = Intent.createChooser(pickPhoto, "Select or take a new Picture");
                Intent[] intentArray = {takePictureIntent};
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooser, REQUEST_IMAGE_CAPTURE);

            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part to the prefix, so two shots taken in the same second
        // do not overwrite each other.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep the path to decode the picture once it has been taken
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public void initialisationActionBar() {
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflator.inflate(R.layout.action_bar_layout_text, null);
        TextView titleTV = v.findViewById(R.id.textview_title_page);
        titleTV.setText(getResources().getString(R.string.create_custom_card));
        Typeface type = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Lato-Regular.ttf");
        titleTV.setTypeface(type);
        titleTV.setTextSize(22);
        //assign the view to the actionbar
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar back arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:

                if (resultCode == RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        if (imageReturnedIntent.getExtras() != null) {
                            // A result with extras is treated as the camera output written to
                            // mCurrentPhotoPath. A result with only a data URI is treated as a
                            // picture picked from the gallery.
                            photo = BitmapFactory.decodeFile(mCurrentPhotoPath);
                        } else if (imageReturnedIntent.getData() != null) {

                            try {
                                Uri type = imageReturnedIntent.getData();
                                try (InputStream inputStream = activity.getContentResolver().openInputStream(type)) {
                                    photo = BitmapFactory.decodeStream(inputStream);
                                }
                            } catch (Exception e) {
                                // Handle the error
                                LogUtils.debug("DEBUG_IMAGE", e.getMessage());
                            }
                        } else {
                            photo = BitmapFactory.decodeFile(mCurrentPhotoPath);
                        }
                    } else {
                        photo = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    }
                    if (photo != null) {
                        photo = changeSizePicture(photo);
                        mImageView.setImageBitmap(photo);
                        imageOk = true;
                    }
                }
                break;
            case SCANNER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, imageReturnedIntent);

                    if (result != null && result.getContents() != null && cardNumberET != null && spinnerCodeBarType != null) {
                        if (result.getFormatName() != null && result.getFormatName().equals("UPC_A")) {
                            // A UPC-A code read by the scanner is stored with a leading 0, so its
                            // 12 digits become the 13-digit EAN-13 form of the same code.
                            cardNumberET.setText("0" + result.getContents());
                        } else {
                            cardNumberET.setText(result.getContents());
                        }

                        // The spinner is reset to the first entry before matching, so a format
                        // that is not in the list does not leave the selection from an earlier
                        // scan in place.
                        spinnerCodeBarType.setSelection(0);

                        if (result.getFormatName() != null) {
                            for (int i = 0; i < spinnerCodeBarType.getCount(); i++) {
                                // A match needs the spinner entry text to be spelled exactly like
                                // the ZXing format name, for example "EAN_13".
                                if (spinnerCodeBarType.getItemAtPosition(i).toString().equals(result.getFormatName())) {
                                    spinnerCodeBarType.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            // The scanner case falls through to here, which only breaks.
            default:
                break;
        }
    }

    /**
     * Scales the photo so its longer side is 1500 px and keeps a PNG copy in imageBytes.
     */
    public Bitmap changeSizePicture(Bitmap photo) {
        int size = 1500;
        int height = photo.getHeight();
        int width = photo.getWidth();
        Bitmap resized;
        // The longer side is scaled to the target size, keeping the ratio
        if (width > height) {
            // The longer side is scaled to exactly 1500 and the other side keeps the ratio, with
            // integer division truncating. A 4000x3000 photo becomes 1500x1125 and a 1000x2000 one
            // becomes 750x1500. Smaller images are enlarged too, so 800x600 becomes 1500x1125.
            resized = Bitmap.createScaledBitmap(photo, size, height * size / width, false);
        } else {
            resized = Bitmap.createScaledBitmap(photo, width * size / height, size, false);
        }
        if (resized != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored by Bitmap.compress.
            resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // imageBytes is a side effect of resizing. It is only refreshed when scaling returned
            // a bitmap, so otherwise it keeps the bytes of the previous picture.
            imageBytes = stream.toByteArray();
        }
        return resized;
    }

    public void redirectToSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onApiV7Success(JSONObject response, String apiName) {
        // The API name must match this string exactly, or the result is ignored.
        if (apiName.equals("UserCardCreateCustomPostApi")) {
            handleCreateCustomCardPostApi(response);
        }
    }

    private void handleCreateCustomCardPostApi(JSONObject response) {
        String status = "";
        try {
            status = response.getString("status");
            // For any status other than "success", or on a JSON error, the local card is not
            // updated but the activity still closes.
            if (status.equals("success")) {
                JSONObject object = response.getJSONObject("data").getJSONObject("user_card");
                String imageUrl = datasource.getMyCardById(Integer.parseInt(idCard)).getImageMyCard();
                if (object.has("image")) {
                    imageUrl = object.getJSONObject("image").getString("name");
                }
                String idInApi = object.getString("id");
                // This links the local card to the server id and stores the returned image name,
                // or keeps the picture stored on the phone when the response has no image.
                datasource.updateMyCustomCardWhenReceived(Integer.parseInt(idCard), imageUrl, idInApi, settings.getInt("id_user", 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onApiV7Failure(JSONObject response, String apiName) {

        if (apiName.equals("UserCardCreateCustomPostApi")) {
            // On API failure the local card created before the call is deleted and the activity
            // stays open. The user can then submit again without leaving a duplicate behind.
            datasource.deleteMyCard(Integer.parseInt(idCard));
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        }
    }
}
