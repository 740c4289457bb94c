package com.zalbevo.ui;

import android.graphics.Bitmap;

import com.zalbevo.config.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Draws a card or deal barcode. Nothing starts it as a screen: callers create it with new and call
 * encodeBitmap.
 */
public class ReaderCodeBarActivity {

    /**
     * rotate is true for the full-screen barcode (LayoutBarcodeActivity), whose text is drawn
     * vertically: the bitmap is then turned a quarter turn. A content the format refuses (wrong
     * length, check digit, letters) is reported as a WriterException, the only one the callers
     * catch.
     */
    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height, boolean rotate) throws WriterException {
        // A scanned UPC-A number is saved in its 13-digit EAN-13 form (CreateCardActivity adds the
        // leading 0), which the UPC-A writer refuses; EAN-13 draws the same bars.
        if (format == BarcodeFormat.UPC_A && contents.length() == 13) {
            format = BarcodeFormat.EAN_13;
        }
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(contents, format, width, height);
        } catch (IllegalArgumentException e) {
            throw new WriterException(e);
        }
        Bitmap bitmap = new BarcodeEncoder().createBitmap(bitMatrix);
        if (rotate) {
            bitmap = Utils.reverseImage(bitmap);
        }
        return bitmap;
    }

    /**
     * Maps a stored barcode type ("EAN_13", "ean13", "code128", ...) to the zxing format, through
     * the names Utils.getBarcodeFormat gives. Unknown types are drawn as Code 128, which takes any
     * text.
     */
    public static BarcodeFormat getBarcodeFormat(String barcodeType) {
        switch (Utils.getBarcodeFormat(barcodeType)) {
            case "ean_13":
                return BarcodeFormat.EAN_13;
            case "ean_8":
                return BarcodeFormat.EAN_8;
            case "codabar":
                return BarcodeFormat.CODABAR;
            case "code_39":
                return BarcodeFormat.CODE_39;
            case "code93":
                return BarcodeFormat.CODE_93;
            case "it_25":
                return BarcodeFormat.ITF;
            case "upc_a":
                return BarcodeFormat.UPC_A;
            case "upc_e":
                return BarcodeFormat.UPC_E;
            case "datamatrix":
                return BarcodeFormat.DATA_MATRIX;
            case "pdf_417":
                return BarcodeFormat.PDF_417;
            case "qr":
                return BarcodeFormat.QR_CODE;
            case "aztec":
                return BarcodeFormat.AZTEC;
            default:
                return BarcodeFormat.CODE_128;
        }
    }
}
