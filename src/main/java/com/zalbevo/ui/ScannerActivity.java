package com.zalbevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belralio.novactive.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

/**
 * Capture screen given to IntentIntegrator.setCaptureActivity. The library's CaptureManager reads
 * the scan options from the intent, decodes, and finishes with the standard result that
 * IntentIntegrator.parseActivityResult reads. The card name comes in the "nameCard" extra (absent
 * for a custom card, then the line stays empty).
 */
public class ScannerActivity extends Activity {

    CaptureManager capture;
    CompoundBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        TextView nameCardTextView = findViewById(R.id.txt_scan_bar_code_instructions);
        nameCardTextView.setText(getIntent().getStringExtra("nameCard"));

        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    /**
     * Both capture layouts hold zxing_barcode_scanner and txt_scan_bar_code_instructions.
     */
    protected int getLayout() {
        return R.layout.layout_capture;
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
