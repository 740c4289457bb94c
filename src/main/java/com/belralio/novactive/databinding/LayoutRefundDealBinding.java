/*
 * Binds the refund layout to three buttons, an image, a text view and the root RelativeLayout,
 * which is also exposed as mainContainer. inflate builds R.layout.layout_refund_deal and passes
 * its root to bind, which looks up the five children by ID in order and throws on the first one
 * missing.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class LayoutRefundDealBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonLastReceipt;

  @NonNull
  public final Button buttonRefund;

  @NonNull
  public final Button buttonTakePicture;

  @NonNull
  public final ImageView imageView1;

  /**
   * Holds the same object as rootView, so mainContainer and getRoot() give one view.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView textViewRefundPicture;

  private LayoutRefundDealBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonLastReceipt, @NonNull Button buttonRefund,
      @NonNull Button buttonTakePicture, @NonNull ImageView imageView1,
      @NonNull RelativeLayout mainContainer, @NonNull TextView textViewRefundPicture) {
    this.rootView = rootView;
    this.buttonLastReceipt = buttonLastReceipt;
    this.buttonRefund = buttonRefund;
    this.buttonTakePicture = buttonTakePicture;
    this.imageView1 = imageView1;
    this.mainContainer = mainContainer;
    this.textViewRefundPicture = textViewRefundPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefundDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefundDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachToRoot is false so the layout's root, not
    // parent, comes back for bind.
    View root = inflater.inflate(R.layout.layout_refund_deal, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefundDealBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.button_last_receipt;
      Button buttonLastReceipt = ViewBindings.findChildViewById(rootView, id);
      if (buttonLastReceipt == null) {
        break missingId;
      }

      id = R.id.button_refund;
      Button buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.button_take_picture;
      Button buttonTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePicture == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // mainContainer is the root itself, so it is cast rather than looked up and id is left
      // unchanged. The cast throws ClassCastException for a non-RelativeLayout root before
      // text_view_refund_picture is even checked.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.text_view_refund_picture;
      TextView textViewRefundPicture = ViewBindings.findChildViewById(rootView, id);
      if (textViewRefundPicture == null) {
        break missingId;
      }

      // rootView is cast again to fill the private root field, so this argument and mainContainer
      // are the same object.
      return new LayoutRefundDealBinding((RelativeLayout) rootView, buttonLastReceipt, buttonRefund,
          buttonTakePicture, imageView1, mainContainer, textViewRefundPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so a missing view makes inflate and bind fail instead of
    // returning a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
