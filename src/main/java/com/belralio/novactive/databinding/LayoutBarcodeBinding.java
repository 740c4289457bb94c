/*
 * Binds a layout that shows a barcode. inflate builds it from R.layout.layout_barcode, and bind
 * fetches a VerticalTextView, an ImageView and a nested RelativeLayout before returning the holder
 * with its RelativeLayout root. A missing child makes bind throw NullPointerException with that
 * child's resource name instead of returning.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.ui.VerticalTextView;
import com.belralio.novactive.R;

public final class LayoutBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalTextView barcodeCode;

  @NonNull
  public final ImageView pictoBarcode;

  /**
   * A nested container under the root, found by id, so it is a different view from the one
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout verso;

  private LayoutBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull VerticalTextView barcodeCode, @NonNull ImageView pictoBarcode,
      @NonNull RelativeLayout verso) {
    this.rootView = rootView;
    this.barcodeCode = barcodeCode;
    this.pictoBarcode = pictoBarcode;
    this.verso = verso;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarcodeBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      // Checked first, so if the layout lacks both barcode_code and verso, the message names
      // barcode_code.
      id = R.id.barcode_code;
      VerticalTextView barcodeCode = ViewBindings.findChildViewById(rootView, id);
      if (barcodeCode == null) {
        break missingId;
      }

      id = R.id.picto_barcode;
      ImageView pictoBarcode = ViewBindings.findChildViewById(rootView, id);
      if (pictoBarcode == null) {
        break missingId;
      }

      id = R.id.verso;
      RelativeLayout verso = ViewBindings.findChildViewById(rootView, id);
      if (verso == null) {
        break missingId;
      }

      // All three lookups passed; the cast requires the root of the inflated layout to be a
      // RelativeLayout.
      return new LayoutBarcodeBinding((RelativeLayout) rootView, barcodeCode, pictoBarcode, verso);
    }
    // Uses the root's resources to turn the failing id into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
