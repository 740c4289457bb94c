package com.zalbevo.belralio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.modele.view.DealItem;
import com.zalbevo.permissions.CameraPermission;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receipt step of a cashback request, opened by DealDetailActivity (extras dealitem, idCard,
 * dealUuid, idDeal). The user takes a picture of the receipt or picks the last one from the
 * gallery; it is shown in imageView1. The refund button then records the request locally and opens
 * SendRefundDealActivity with the picture's URI as "BitmapImage" (camera) or "BitmapString"
 * (gallery); that screen loads it with ImageLoader.
 */
public class RefundDealActivity extends AppCompatActivity implements CameraPermission.CameraPermissionDelegate {

    static final int REQUEST_TAKE_PICTURE = 1;
    static final int REQUEST_LAST_RECEIPT = 2;

    Activity activity;
    DataSource dataSource;
    CameraPermission cameraPermission;
    DealItem dealItem;
    int idCard;
    int idDeal;
    String dealUuid = "";
    ImageView imageViewReceipt;
    Button buttonRefund;
    String mCurrentPhotoPath;
    /**
     * "BitmapImage" for a camera picture, "BitmapString" for a gallery one. Null until a picture
     * is chosen.
     */
    String pictureExtraName;
    String pictureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refund_deal);
        activity = this;
        dataSource = new DataSource(this);
        cameraPermission = new CameraPermission(this);

        dealItem = (DealItem) getIntent().getSerializableExtra("dealitem");
        idCard = getIntent().getIntExtra("idCard", 0);
        idDeal = getIntent().getIntExtra("idDeal", 0);
        dealUuid = getIntent().getStringExtra("dealUuid");

        initialisationActionBar();

        imageViewReceipt = findViewById(R.id.imageView1);
        buttonRefund = findViewById(R.id.button_refund);
        // Nothing can be sent before a picture is chosen.
        buttonRefund.setEnabled(false);

        findViewById(R.id.button_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPermission.demandCameraPermissions();
            }
        });

        findViewById(R.id.button_last_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                pickPhoto.setType("image/*");
                startActivityForResult(pickPhoto, REQUEST_LAST_RECEIPT);
            }
        });

        buttonRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRefund();
            }
        });
    }

    @Override
    public void onPermissionAccepted(CameraPermission cameraPermission) {
        if (cameraPermission == this.cameraPermission) {
            takePicture();
        }
    }

    @Override
    public void onPermissionRefused(CameraPermission cameraPermission) {

    }

    /**
     * The camera writes the full-size picture to a file of the app's picture folder. Without a
     * camera app, nothing happens.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE);
            }
        }
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("RECEIPT_" + timeStamp, ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PICTURE) {
            pictureExtraName = "BitmapImage";
            pictureUri = Uri.fromFile(new File(mCurrentPhotoPath)).toString();
        } else if (requestCode == REQUEST_LAST_RECEIPT && data != null && data.getData() != null) {
            pictureExtraName = "BitmapString";
            pictureUri = data.getData().toString();
        } else {
            return;
        }
        LogUtils.debug("DEBUG_REFUND", "receipt : " + pictureUri);
        ImageLoader.getInstance().displayImage(pictureUri, imageViewReceipt);
        buttonRefund.setEnabled(true);
    }

    /**
     * The request is recorded as a local refund_deal row for the deal uuid, in state
     * "product_checked" (not yet counted). SendRefundDealActivity gives that row the cashback id
     * and the state "empty" once the API has created the cashback.
     */
    private void sendRefund() {
        dataSource.createRefundDeal("", dealUuid, new Utils(activity).getCurrentTime(), dealItem.getName(),
                pictureUri, dealItem.getEnded(), 0, "product_checked", "");

        Intent intent = new Intent(activity, SendRefundDealActivity.class);
        intent.putExtra("idDeal", idDeal);
        intent.putExtra("dealUuid", dealUuid);
        intent.putExtra("idCard", idCard);
        intent.putExtra(pictureExtraName, pictureUri);
        intent.putExtra("barcode", getIntent().getStringExtra("barcode"));
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void initialisationActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_layout_logo, null));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }
}
