package com.zalbevo.fragment;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.User;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaidenListFragment extends Fragment implements BelralioDialogDelegate, CameraPermission.CameraPermissionDelegate, FileAndCameraPermission.FileAndCameraPermissionDelegate {

    SharedPreferences settings;
    private Context context;
    View view;
    DataSource datasource;
    ViewPager viewGroup;
    EditText userLastNameET, userFirstNameET, cardNumberET, enseignET, diversInfoET;
    Spinner spinnerCodeBarType;
    Button takePictureButton, fbButton, twitterButton, scanBarcodeButton, valideSendButton;
    CameraPermission cameraPermissionScan;
    FileAndCameraPermission fileAndCameraPermission;
    BelralioDialog dialogMissingFields, dialogErrorInformation, dialogErrorConnection;
    String TAG;
    FragmentManager fm;

    User user;
    int idUser;
    String userLastName = "";
    String userFirstName = "";
    String barcodeType = "";
    String enseign = "";
    String diversInfo = "";
    String cardNumber = "";
    String idCard = "-1";
    boolean imageOk = false;
    Utils utils;

    byte[] imageBytes;

    static final int REQUEST_IMAGE_CAPTURE = 1;
    Bitmap photo;
    String mCurrentPhotoPath;
    File photoFile;
    ImageView mImageView;
    ProgressDialog progessDialog;
    /**
     * Must equal the request code IntentIntegrator uses when starting a scan, because
     * onActivityResult matches scan results against this constant.
     */
    public static final int SCANNER_REQUEST_CODE = IntentIntegrator.REQUEST_CODE;

    Activity activity;
    Fragment fragment;

    public MaidenListFragment() {
        fragment = this;
    }

    /**
     * Both constructors set fragment, which onPermissionAccepted hands to IntentIntegrator so
     * that scan results come back to this fragment.
     */
    public MaidenListFragment(FragmentManager _fm, Activity _activity) {
        fm = _fm;
        activity = _activity;
        fragment = this;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // onAttach runs before onCreateView, which reads settings without a null check.
        settings = activity.getSharedPreferences("userData", activity.MODE_PRIVATE);
    }

    private void initFields() {
        userLastNameET = view.findViewById(R.id.edit_text_name);
        userFirstNameET = view.findViewById(R.id.edit_text_firstname);
        scanBarcodeButton = view.findViewById(R.id.button_barcode_scan);
        cardNumberET = view.findViewById(R.id.edit_text_or_inform_card_number);
        spinnerCodeBarType = view.findViewById(R.id.spinner_barcode_type);
        enseignET = view.findViewById(R.id.edit_text_enseign);
        diversInfoET = view.findViewById(R.id.edit_text_enseign_divers_information);
        takePictureButton = view.findViewById(R.id.button_take_picture);
        fbButton = view.findViewById(R.id.button_fb_connect);
        twitterButton = view.findViewById(R.id.button_twitter_connect);
        valideSendButton = view.findViewById(R.id.button_valide_create_card);
        mImageView = view.findViewById(R.id.image_add_picture_to_your_card);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_maiden_list, container, false);
        viewGroup = (ViewPager) container;
        datasource = new DataSource(activity);
        utils = new Utils(view.getContext());

        // Without "id_user" in the settings, idUser stays 0 and the name fields are filled from
        // the first stored card.
        if (settings.contains("id_user")) {
            idUser = settings.getInt("id_user", -1);
        }

        // Replaces the FragmentManager passed to the constructor with the one this fragment is
        // attached to.
        fm = getFragmentManager();

        initFields();

        fileAndCameraPermission = new FileAndCameraPermission(this);
        cameraPermissionScan = new CameraPermission(this);

        // The empty-card drawable stays visible until a picture comes back in onActivityResult.
        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.carte_vide));

        if (idUser > 0) {
                /* Get user information */
            user = datasource.getUserInformationsByIdUser(idUser);

            userLastNameET.setText(user.getLastName() + "");
            userFirstNameET.setText(user.getFirstName() + "");
        } else {
            MyCard card = datasource.getFirstMyCard();
            if (card != null) {
                if (!card.getFirstNameUser().equals("")) {
                    userFirstNameET.setText(card.getFirstNameUser() + "");
                }
                if (!card.getNameUser().equals("")) {
                    userLastNameET.setText(card.getNameUser() + "");
                }
            }
        }

        scanBarcodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.debug("DEBUG__CREATE", "scanBarcodeButton clicked");
                cameraPermissionScan.demandCameraPermissions();
            }
        });

        valideSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (verifyIfAllFielsAreCompleted()) {

                    /* Get all information in the fragment*/
                    userLastName = userLastNameET.getText().toString();
                    userFirstName = userFirstNameET.getText().toString();
                    cardNumber = cardNumberET.getText().toString();

                    // Position 0 means no type was chosen, and barcodeType then keeps its previous
                    // value, which is "" the first time.
                    if (spinnerCodeBarType.getSelectedItemPosition() != 0) {
                        barcodeType = (String) spinnerCodeBarType.getItemAtPosition(spinnerCodeBarType.getSelectedItemPosition());
                    }

                    enseign = enseignET.getText().toString();
                    diversInfo = diversInfoET.getText().toString();

                    MyCard myCreateCard = new MyCard();

                        /* Create card and save in local database */
                    if (utils.currentUserIsLogged(context)) {
                        // The user's current card count is passed as the position, so a user with
                        // 3 cards gives 3 for the new one.
                        myCreateCard = datasource.createMyCardWithPosition(
                                0, settings.getInt("id_user", 0),
                                userLastName, userFirstName,
                                cardNumber, "", "",
                                "", "", diversInfo,
                                enseign, barcodeType, "",
                                datasource.getNumberOfMyCards(settings.getInt("id_user", 0)),
                                "", "", "", "");

                        idCard = myCreateCard.getId() + "";

                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root + "/Belralio/Pictures");
                        String fname = "MyCard" + idCard + ".png";

                        File file = new File(myDir, fname);
                        // Any earlier file with this card id's name is removed before the new
                        // picture is written.
                        if (file.exists()) file.delete();
                        myDir.mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // For PNG the quality value 90 has no effect.
                            photo.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.flush();
                            datasource.updateMyCustomCardImageOffline(Integer.parseInt(idCard), "file://" + root + "/Belralio/Pictures/MyCard" + idCard + ".png");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.finish();

                    } else {
                        myCreateCard = datasource.createMyCardWithPosition(
                                0, settings.getInt("id_user", 0),
                                userLastName, userFirstName,
                                cardNumber, "", "",
                                "", "", diversInfo,
                                enseign, barcodeType, "",
                                datasource.getNumberOfMyCards(settings.getInt("id_user", 0)),
                                "", "", "", "");


                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root + "/Belralio/Pictures");
                        idCard = myCreateCard.getId() + "";

                        String fname = "MyCard" + idCard + ".png";

                        File file = new File(myDir, fname);
                        if (file.exists()) file.delete();
                        myDir.mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            photo.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.flush();
                            datasource.updateMyCustomCardImageOffline(Integer.parseInt(idCard), "file://" + root + "/Belralio/Pictures/MyCard" + idCard + ".png");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.finish();
                    }

                } else {
                    // Not cancelable, so the dialog can only be closed with its OK button.
                    final AlertDialog alert = new AlertDialog.Builder(v.getContext()).create();
                    alert.setCancelable(false);
                    alert.setTitle(v.getContext().getString(R.string.warning));
                    alert.setMessage(v.getContext().getString(R.string.empty_fields));
                    alert.setButton(v.getContext().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alert.dismiss();
                                }
                            });

                    alert.show();
                }
            }
        });

        takePictureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fileAndCameraPermission.demandFilePermissionForFragment();
            }
        });

        return view;
    }

    @Override
    public void onPermissionAccepted(@NonNull CameraPermission permission) {
        if (permission == cameraPermissionScan) {
            // The scan is launched through the fragment, with the orientation locked and
            // ScannerActivity as the capture screen.
            IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(fragment);
            intentIntegrator.setOrientationLocked(true);
            intentIntegrator.setCaptureActivity(ScannerActivity.class);
            intentIntegrator.initiateScan();
        }
    }

    @Override
    public void onPermissionRefused(@NonNull CameraPermission permission) { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("DEBUG_PHOTO", "onActivityResult");
        LogUtils.debug("DEBUG_PHOTO", "data : " + data);
        LogUtils.debug("DEBUG_PHOTO", "mCurrentPhotoPath : " + mCurrentPhotoPath);

        // Is from take picture
        if(requestCode == REQUEST_IMAGE_CAPTURE){
            if (resultCode == Activity.RESULT_OK) {

                // A camera that writes to EXTRA_OUTPUT may return no intent or one with only
                // extras, so those cases decode the file at mCurrentPhotoPath; a returned content
                // Uri means a gallery pick and is read through the content resolver.
                if(data != null){
                    if(data.getExtras() != null){
                        photo = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    }
                    else if(data.getData() != null){
                        try {
                            Uri selectedImage = data.getData();
                            try (InputStream in = activity.getContentResolver().openInputStream(selectedImage)) {
                                photo = BitmapFactory.decodeStream(in);
                            }
                        } catch (Exception e){
                            LogUtils.debug("DEBUG_IMAGE", e.getMessage());
                        }
                    }
                    else{
                        photo = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    }
                }
                else{
                    photo = BitmapFactory.decodeFile(mCurrentPhotoPath);
                }
                if (photo == null) {
                    return;
                }
                photo = changeSizePicture(photo);

                mImageView.setImageBitmap(photo);
                // imageOk is set only after a picture was returned with RESULT_OK.
                imageOk = true;
            }
        }

        else {
            if (requestCode == SCANNER_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {

                        if (result.getContents() != null) {
                            if (cardNumberET != null && spinnerCodeBarType != null) {
                                if (result.getFormatName() != null && result.getFormatName().equals("UPC_A")) {
                                    // UPC-A values are 12 digits; the leading zero stores them in
                                    // the 13-digit form, so a scanned "036000291452" is kept as
                                    // "0036000291452".
                                    cardNumberET.setText("0" + result.getContents());
                                } else {
                                    cardNumberET.setText(result.getContents());
                                }
                                // The type is reset to position 0 first, so a format with no
                                // matching spinner entry leaves no type selected; matching is an
                                // exact comparison with the entry text.
                                spinnerCodeBarType.setSelection(0);
                                if(result.getFormatName() != null) {
                                    for (int i = 0; i < spinnerCodeBarType.getCount(); ++i) {
                                        if (spinnerCodeBarType.getItemAtPosition(i).toString().equals(result.getFormatName())) {
                                            spinnerCodeBarType.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClickPositive(BelralioDialog dialog) {

    }

    @Override
    public void onClickNegative(BelralioDialog dialog) {

    }

    @Override
    public void onClickNeutral(BelralioDialog dialog) {

        // All three dialogs are simply dismissed on their neutral button.
        if(dialog == dialogMissingFields) {
            dialog.dismiss();
        }
        else if(dialog == dialogErrorInformation){
            dialog.dismiss();
        }
        else if(dialog == dialogErrorConnection){
            dialog.dismiss();
        }
    }

    public boolean verifyIfAllFielsAreCompleted(){

        // Whitespace-only input counts as empty. Only the two names, the card number and the brand
        // are required; the extra information and barcode type may stay blank.
        if(userLastNameET.getText().toString().trim().isEmpty() || userFirstNameET.getText().toString().trim().isEmpty() ||
                cardNumberET.getText().toString().trim().isEmpty() || enseignET.getText().toString().trim().isEmpty())
        {
            return false;
        }

        return true;
    }

    public void parseCustomCard(JSONObject jsonObj) throws JSONException {

        JSONObject results = jsonObj.getJSONObject("results");

        JSONObject mycard = results.getJSONObject("mycard");

        String imagePath = (String)(mycard.has("image_path") ? mycard.getString("image_path") : null);


        if (mycard.has("id")) {
            mycard.getInt("id");
        }

        // Uses the idCard of the last card created in this fragment, which is still "-1" if no
        // card has been created yet; imagePath is null when the response has no "image_path".
        datasource.updateMyCustomCardWhenReceived(Integer.parseInt(idCard), imagePath , "" , settings.getInt("id_user", 0)) ;

    }

    /**
     * We have all the permissions that we need, so we launch the camera and file choice
     */
    @Override
    public void onAllPermissionsAccepted(@NonNull FileAndCameraPermission permission) {
        if (permission == fileAndCameraPermission) {
            this.launchChooserPictureFile();
        }
    }

    /**
     * User refuse permissions
     */
    @Override
    public void onSomePermissionRefused(@NonNull FileAndCameraPermission permission, @NonNull List<PermissionDeniedResponse> response) {

    }

    /**
     * User refuse all permission
     */
    @Override
    public void onAllPermissionsRefused(@NonNull FileAndCameraPermission permission, @NonNull MultiplePermissionsReport report) {
        // Exactly one denied permission shows the camera-only or file-only message; any other
        // count shows the combined message.
        int stringToShow = report.getDeniedPermissionResponses().size() == 1 ? (report.getDeniedPermissionResponses().get(0).getPermissionName()
                .equals(Manifest.permission.CAMERA) ? R.string.need_camera : R.string.need_file) : R.string.need_file_and_camera;

        new AlertDialog.Builder(activity).setMessage(stringToShow).setPositiveButton(R.string.i_got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                redirectToSettings();
            }
        }).create().show();
    }

    /**
     * Give user the possibility to select a library image or take his own
     */
    public void launchChooserPictureFile() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                LogUtils.debug("DEBUG_PHOTO", "HERE");
                FirebaseCrashlytics.getInstance().recordException(ex);
                ex.printStackTrace();
            }
            // Continue only if there is a file to write the photo to
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                Intent pickPhotoIntent = new Intent();
                pickPhotoIntent.setType("image/*");
                pickPhotoIntent.setAction(Intent.ACTION_GET_CONTENT);

                // The gallery picker is the chooser's main intent and the camera is added as an
                // initial intent, so both return under REQUEST_IMAGE_CAPTURE and onActivityResult
                // tells them apart by the returned data.
                Intent chooser = Intent.createChooser(pickPhotoIntent, "Select or take a new Picture");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
                startActivityForResult(chooser, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Allow user to set his permission if refuse
     */
    public void redirectToSettings() {
        //Open the specific App Info page:
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        startActivity(intent);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        // Pictures go to the app's own external pictures directory.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique suffix to the timestamped prefix, so two pictures taken in
        // the same second still get separate files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Keep the path to decode the picture once taken
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Bitmap changeSizePicture(Bitmap image) {

        Bitmap bm = image;
        int newHeight = bm.getHeight();
        int newWidth = bm.getWidth();

        // Scale the longest side to 1500 pixels, keeping the ratio
        if (newWidth > newHeight) {
            // Integer division truncates: 3000x2000 becomes 1500x1000, and 1000x333 becomes
            // 1500x499 because 499.5 is cut down. Smaller pictures are scaled up to the same 1500
            // pixels.
            newHeight = 1500 * newHeight / newWidth;
            newWidth = 1500;
            bm = Bitmap.createScaledBitmap(image, newWidth, newHeight, false);

        } else {
            // Square pictures land here too, so 800x800 becomes 1500x1500, and 2000x3000 becomes
            // 1000x1500.
            newWidth = 1500 * newWidth / newHeight;
            newHeight = 1500;

            bm = Bitmap.createScaledBitmap(image, newWidth, newHeight, false);
        }

        if (null != bm) {

            // create a byte array output stream to hold the photo's bytes
            java.io.ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            // PNG is lossless, so the quality value 100 has no effect; imageBytes holds the
            // encoding of the scaled bitmap, not of the original.
            bm.compress(compressFormat, 100, outputStream);
            this.imageBytes = outputStream.toByteArray();

        }

        return bm;
    }

}
