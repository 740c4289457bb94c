/*
 * Binds the product capture layout to typed fields: a check button, a barcode text field, panels
 * named for the top, bottom, left and right, a RelativeLayout around the barcode, four instruction
 * TextViews and a CompoundBarcodeView from com.journeyapps.barcodescanner. Callers obtain an
 * instance through inflate, which builds R.layout.layout_product_capture and passes the root to
 * bind, or by calling bind on a root they already hold. bind resolves all twelve children in a
 * fixed order and constructs the binding only when every one exists, throwing on the first gap.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.belralio.novactive.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class LayoutProductCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonCheckProduct;

  @NonNull
  public final CustomEditText edittextBarcode;

  @NonNull
  public final LinearLayout layoutTransparentBottom;

  @NonNull
  public final LinearLayout layoutTransparentLeft;

  @NonNull
  public final LinearLayout layoutTransparentRight;

  /**
   * Unlike the other three transparent panels, which are LinearLayouts, the top one is a
   * RelativeLayout; the field, the constructor and bind all expect that type.
   */
  @NonNull
  public final RelativeLayout layoutTransparentTop;

  @NonNull
  public final RelativeLayout relativeBarcode;

  @NonNull
  public final TextView txtScanBarCodeInstructions;

  @NonNull
  public final TextView txtSetBarCodeInstructions;

  @NonNull
  public final TextView txtWaitInstructions;

  @NonNull
  public final TextView txtWaitInstructionsExtra;

  /**
   * The binding only holds this reference; nothing in this class starts, pauses or configures the
   * scanner.
   */
  @NonNull
  public final CompoundBarcodeView zxingBarcodeScanner;

  /**
   * Private; only bind calls it, after every lookup has returned a view, so none of the fields is
   * null.
   */
  private LayoutProductCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonCheckProduct, @NonNull CustomEditText edittextBarcode,
      @NonNull LinearLayout layoutTransparentBottom, @NonNull LinearLayout layoutTransparentLeft,
      @NonNull LinearLayout layoutTransparentRight, @NonNull RelativeLayout layoutTransparentTop,
      @NonNull RelativeLayout relativeBarcode, @NonNull TextView txtScanBarCodeInstructions,
      @NonNull TextView txtSetBarCodeInstructions, @NonNull TextView txtWaitInstructions,
      @NonNull TextView txtWaitInstructionsExtra,
      @NonNull CompoundBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.buttonCheckProduct = buttonCheckProduct;
    this.edittextBarcode = edittextBarcode;
    this.layoutTransparentBottom = layoutTransparentBottom;
    this.layoutTransparentLeft = layoutTransparentLeft;
    this.layoutTransparentRight = layoutTransparentRight;
    this.layoutTransparentTop = layoutTransparentTop;
    this.relativeBarcode = relativeBarcode;
    this.txtScanBarCodeInstructions = txtScanBarCodeInstructions;
    this.txtSetBarCodeInstructions = txtSetBarCodeInstructions;
    this.txtWaitInstructions = txtWaitInstructions;
    this.txtWaitInstructionsExtra = txtWaitInstructionsExtra;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params fitted to that parent, while
    // the inflater still returns the root itself for bind.
    View root = inflater.inflate(R.layout.layout_product_capture, parent, false);
    // Requires a non-null parent when attachToParent is true. If bind then fails, the root stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductCaptureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      // This ID name also appears in LayoutMyDealDetailBinding; findChildViewById searches only
      // beneath the root passed here, so the two never pick up each other's button.
      id = R.id.button_check_product;
      CustomButton buttonCheckProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckProduct == null) {
        break missingId;
      }

      id = R.id.edittext_barcode;
      CustomEditText edittextBarcode = ViewBindings.findChildViewById(rootView, id);
      if (edittextBarcode == null) {
        break missingId;
      }

      id = R.id.layout_transparent_bottom;
      LinearLayout layoutTransparentBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransparentBottom == null) {
        break missingId;
      }

      id = R.id.layout_transparent_left;
      LinearLayout layoutTransparentLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransparentLeft == null) {
        break missingId;
      }

      id = R.id.layout_transparent_right;
      LinearLayout layoutTransparentRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransparentRight == null) {
        break missingId;
      }

      id = R.id.layout_transparent_top;
      RelativeLayout layoutTransparentTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransparentTop == null) {
        break missingId;
      }

      id = R.id.relative_barcode;
      RelativeLayout relativeBarcode = ViewBindings.findChildViewById(rootView, id);
      if (relativeBarcode == null) {
        break missingId;
      }

      id = R.id.txt_scan_bar_code_instructions;
      TextView txtScanBarCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtScanBarCodeInstructions == null) {
        break missingId;
      }

      id = R.id.txt_set_bar_code_instructions;
      TextView txtSetBarCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtSetBarCodeInstructions == null) {
        break missingId;
      }

      id = R.id.txt_wait_instructions;
      TextView txtWaitInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitInstructions == null) {
        break missingId;
      }

      id = R.id.txt_wait_instructions_extra;
      TextView txtWaitInstructionsExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitInstructionsExtra == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      // If the view under this ID is of another class, the implicit cast on this assignment throws
      // ClassCastException instead of reaching the missing-view path.
      CompoundBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // The root is cast last, after all twelve lookups; a root of another type fails here with
      // ClassCastException.
      return new LayoutProductCaptureBinding((RelativeLayout) rootView, buttonCheckProduct,
          edittextBarcode, layoutTransparentBottom, layoutTransparentLeft, layoutTransparentRight,
          layoutTransparentTop, relativeBarcode, txtScanBarCodeInstructions,
          txtSetBarCodeInstructions, txtWaitInstructions, txtWaitInstructionsExtra,
          zxingBarcodeScanner);
    }
    // For example, with the scanner missing the message reads Missing required view with ID:
    // com.belralio.novactive:id/zxing_barcode_scanner.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in bind catches this, so the failure propagates through inflate to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
