/*
 * Shows a barcode passed in the launching intent on a full-screen page at maximum brightness.
 * onCreate saves the current system brightness level and mode, forces brightness to 255 and picks
 * a bitmap size from the screen density. It then encodes the "barcode" extra in the "format" extra
 * through ReaderCodeBarActivity and shows a readable text form beside it. onResume reapplies full
 * brightness and onPause hands the saved values to resetBrightness, so the boost lasts only while
 * the page is in front. Back presses are ignored, and any options item closes the page.
 */
package com.zalbevo.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zalbevo.config.LogUtils;
import com.zalbevo.config.Utils;
import com.zalbevo.ui.ReaderCodeBarActivity;
import com.zalbevo.ui.VerticalTextView;
import com.belralio.novactive.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.math.BigDecimal;

public class LayoutBarcodeActivity extends AppCompatActivity {

    /**
     * Bitmap size in pixels, set by initScreenConfiguration before encoding; both stay 0 when the
     * density matches none of its branches.
     */
    private int width=0;
    private int height=0;
    private ImageView barcodeImageView;
    private String barcode;
    private VerticalTextView barcodeCode;
    private String format;
    /**
     * System brightness level and mode as read in onCreate before they are overridden;
     * resetBrightness puts them back.
     */
    private int brightness;
    private int brightnessMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Ensure the AsyncTask class is loaded
        try {
            // Class.forName initialises AsyncTask on the calling main thread before anything else
            // touches it; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

        super.onCreate(savedInstanceState);
        // Both window changes must come before setContentView, because requestWindowFeature throws
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_barcode);

        // Saves the values before changing them; an absent setting falls back to 0 and manual
        // mode.
        brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Utils.setBrightness(this, 255);

        // set the action bar
        initialisationActionBar();
        // Initialise configuration
        initScreenConfiguration();


        // Settings.System.canWrite exists only from API 23, and writing system settings needs that
        // grant. Manual mode is set before the level, so automatic brightness does not replace the
        // fixed 255.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                try {
                    LogUtils.debug("DEBUG_BRIGTNESS" , "255");
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
                } catch (Exception e) {
                    LogUtils.debug("DEBUG_BRIGHT", e.getMessage());
                }

            }
        }

        barcodeImageView = findViewById(R.id.picto_barcode);

        // Expects the launching intent to carry extras; nothing is drawn unless both barcode and
        // format are present.
        barcode = getIntent().getExtras().getString("barcode");
        format = getIntent().getExtras().getString("format");
        getIntent().getExtras().getString("referenceToCard");

        if(format != null && barcode != null){
            ReaderCodeBarActivity libZxing = new ReaderCodeBarActivity();

            try {

                Bitmap bitmap = libZxing.encodeBitmap(barcode ,
                        ReaderCodeBarActivity.getBarcodeFormat(format),
                        width,
                        height,
                        true);
                barcodeImageView.setImageBitmap(bitmap);

                barcodeCode = findViewById(R.id.barcode_code);
                String text = barcode;

                // Numeric codes other than plain digit runs go through toPlainString, so "1E+3"
                // shows as "1000". Digit-only and non-numeric codes are shown as given.
                try{
                    BigDecimal bc = new BigDecimal(barcode);
                    if (!barcode.matches("\\d+"))
                        text = bc.toPlainString();
                }
                catch(NumberFormatException nfe){
                    text = barcode;
                }

                // AZTEC codes get no caption; INVISIBLE keeps the view's layout space, so the
                // image does not shift.
                if (ReaderCodeBarActivity.getBarcodeFormat(this.format).equals(BarcodeFormat.AZTEC))
                    barcodeCode.setVisibility(View.INVISIBLE);
                else
                    barcodeCode.setText(text);
            } catch (WriterException e){
                // When encoding fails, the image stays empty and the exception is reported to
                // Crashlytics.
                e.printStackTrace();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(e);
            }
        }

    }
    /**
     * Puts a custom view with an empty title in the action bar and turns off the home and up
     * controls. Any exception, including a null action bar, is swallowed so the page still opens.
     */
    public void initialisationActionBar(){
        try {
            ActionBar mActionBar = getSupportActionBar();

            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View mCustomView = mInflater.inflate(
                    R.layout.action_bar_layout_text, null);

            TextView mTitleTextView = mCustomView.findViewById( R.id.textview_title_page);
            mTitleTextView.setText("");

            mActionBar.setCustomView(mCustomView);
            mActionBar.setElevation(0);
            mActionBar.setDisplayShowCustomEnabled(true);
           mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
        catch (Exception e){}
    }
    /**
     * Sets the barcode image size according to the screen density
     */
    private void initScreenConfiguration() {

        // Sizes follow the densityDpi thresholds. For example, 240 dpi (HDPI) gives 950×360 and
        // 480 dpi gives 950×480. LDPI applies only at exactly 120 dpi, so a value between 120 and
        // 160 leaves 0×0.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int density= metrics.densityDpi;

        if (density>=DisplayMetrics.DENSITY_XHIGH){
            //XHDPI and above
            width = 950;
            height = 480;
        }
        else if (density>=DisplayMetrics.DENSITY_HIGH){
            //HDPI
            width = 950;
            height = 360;
        }
        else if (density>=DisplayMetrics.DENSITY_MEDIUM){
            //MDPI
            width = 600;
            height = 230;
        }
        else if (density == DisplayMetrics.DENSITY_LOW){
            //LDPI
            width = 500;
            height = 155;
        }


    }

    /**
     * Adds the close item, which is the only way out of this page because back presses are
     * ignored.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.barcode_close, menu);
        return true;
    }

    /**
     * Left empty, so the back key does not close the page.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Passes the saved level to Utils.setBrightness and writes back the saved mode; a refused
     * settings write is only logged.
     */
    private void resetBrightness(){
        Utils.setBrightness(this, this.brightness);
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, this.brightnessMode);
        } catch (Exception e) {
            LogUtils.debug("DEBUG_BRIGHT", e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full brightness is reapplied here because onPause restores the saved level each time the
        // page leaves the front.
        Utils.setBrightness(this, 255);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetBrightness();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Closes the page whatever item was chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return true;
    }

}
