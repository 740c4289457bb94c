/*
 * Binds the barcode capture screen. inflate builds it from R.layout.layout_capture, and bind looks
 * up four framing layouts, three instruction TextViews and the CompoundBarcodeView scanner, then
 * wraps them with the RelativeLayout root. bind stops at the first id it cannot find and throws,
 * so every returned binding holds all eight views. The instruction texts are separate fields, so
 * callers can change each one on its own.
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

import com.belralio.novactive.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class LayoutCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four layoutTransparent fields are not all one type: bottom, left and right are
   * LinearLayouts while top is a RelativeLayout. bind enforces each type when it assigns the
   * lookup result.
   */
  @NonNull
  public final LinearLayout layoutTransparentBottom;

  @NonNull
  public final LinearLayout layoutTransparentLeft;

  @NonNull
  public final LinearLayout layoutTransparentRight;

  @NonNull
  public final RelativeLayout layoutTransparentTop;

  @NonNull
  public final TextView txtScanBarCodeInstructions;

  @NonNull
  public final TextView txtSetBarCodeInstructions;

  @NonNull
  public final TextView txtWaitInstructions;

  @NonNull
  public final CompoundBarcodeView zxingBarcodeScanner;

  private LayoutCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutTransparentBottom,
      @NonNull LinearLayout layoutTransparentLeft, @NonNull LinearLayout layoutTransparentRight,
      @NonNull RelativeLayout layoutTransparentTop, @NonNull TextView txtScanBarCodeInstructions,
      @NonNull TextView txtSetBarCodeInstructions, @NonNull TextView txtWaitInstructions,
      @NonNull CompoundBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.layoutTransparentBottom = layoutTransparentBottom;
    this.layoutTransparentLeft = layoutTransparentLeft;
    this.layoutTransparentRight = layoutTransparentRight;
    this.layoutTransparentTop = layoutTransparentTop;
    this.txtScanBarCodeInstructions = txtScanBarCodeInstructions;
    this.txtSetBarCodeInstructions = txtSetBarCodeInstructions;
    this.txtWaitInstructions = txtWaitInstructions;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, with no container supplying layout parameters; pass a parent to the
    // other overload when those parameters matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; when attachToParent is true, the root is added by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCaptureBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      // The four framing layouts are checked first, in the order bottom, left, right, top. A
      // layout missing only the scanner therefore passes seven checks before failing at
      // zxing_barcode_scanner.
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

      // Each instruction text is required on its own; removing any one of them from the layout
      // makes bind throw even if the scanner is present.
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

      id = R.id.zxing_barcode_scanner;
      // If the view with this id exists but is not a CompoundBarcodeView, the assignment throws
      // ClassCastException instead of the missing-view exception.
      CompoundBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeeded; the root must itself be a RelativeLayout
      // for the cast.
      return new LayoutCaptureBinding((RelativeLayout) rootView, layoutTransparentBottom,
          layoutTransparentLeft, layoutTransparentRight, layoutTransparentTop,
          txtScanBarCodeInstructions, txtSetBarCodeInstructions, txtWaitInstructions,
          zxingBarcodeScanner);
    }
    // id holds the id of the lookup that broke out of the block, for example
    // R.id.zxing_barcode_scanner when the scanner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
