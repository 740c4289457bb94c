package com.zalbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.belralio.novactive.R;

/**
 * Capture screen for DealDetailActivity's product check. A scan returns like ScannerActivity
 * (RESULT_OK, read with IntentIntegrator). A code typed in edittext_barcode returns with result
 * code 10 and the code in the "result" extra.
 */
public class ProductScannerActivity extends ScannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final CustomEditText barcodeEditText = findViewById(R.id.edittext_barcode);
        CustomButton checkProductButton = findViewById(R.id.button_check_product);
        checkProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", barcodeEditText.getText().toString());
                // DealDetailActivity reads result code 10 as a typed code.
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_product_capture;
    }
}
