/*
 * Gives typed access to the send-refund form: a RelativeLayout root with 21 required children.
 * Among them are four LinearLayout rows, four RadioButtons, a Button, a ScrollView and several
 * TextViews. The inflate methods build the tree and pass its root to bind, which looks each child
 * up by id in a fixed order and stops at the first one missing. Only bind calls the private
 * constructor, so every instance has all 22 final fields non-null. The class holds views only and
 * sets no listeners, text or selection state.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class LayoutSendRefundDealBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonRefund;

  @NonNull
  public final LinearLayout contentForPushNotification;

  /**
   * Declared as a TextView although named as an image view, as are imageViewForEmail,
   * imageViewForPushNotification and imageViewForRib. Of the image-view fields, only the one two
   * below is an ImageView. bind casts each lookup to these declared types, so the layout must
   * match them.
   */
  @NonNull
  public final TextView imageView;

  @NonNull
  public final TextView imageViewForEmail;

  @NonNull
  public final ImageView imageViewForPaypal;

  @NonNull
  public final TextView imageViewForPushNotification;

  @NonNull
  public final TextView imageViewForRib;

  /**
   * Each of the four LinearLayout rows pairs by name with one RadioButton below. Nothing here
   * links a row to its button or keeps only one button checked.
   */
  @NonNull
  public final LinearLayout linearLayoutEmail;

  @NonNull
  public final LinearLayout linearLayoutPaypal;

  @NonNull
  public final LinearLayout linearLayoutPushNotification;

  @NonNull
  public final LinearLayout linearLayoutRib;

  @NonNull
  public final RadioButton radioButtonForEmail;

  @NonNull
  public final RadioButton radioButtonForPaypal;

  @NonNull
  public final RadioButton radioButtonForPushNotification;

  @NonNull
  public final RadioButton radioButtonForRib;

  /**
   * A RelativeLayout found below the root, distinct from rootView though of the same type.
   */
  @NonNull
  public final RelativeLayout relativelayoutForm;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewContactMethod;

  @NonNull
  public final TextView textViewForPaypal;

  @NonNull
  public final TextView textViewForRib;

  @NonNull
  public final TextView textViewSendRefund;

  private LayoutSendRefundDealBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonRefund, @NonNull LinearLayout contentForPushNotification,
      @NonNull TextView imageView, @NonNull TextView imageViewForEmail,
      @NonNull ImageView imageViewForPaypal, @NonNull TextView imageViewForPushNotification,
      @NonNull TextView imageViewForRib, @NonNull LinearLayout linearLayoutEmail,
      @NonNull LinearLayout linearLayoutPaypal, @NonNull LinearLayout linearLayoutPushNotification,
      @NonNull LinearLayout linearLayoutRib, @NonNull RadioButton radioButtonForEmail,
      @NonNull RadioButton radioButtonForPaypal,
      @NonNull RadioButton radioButtonForPushNotification, @NonNull RadioButton radioButtonForRib,
      @NonNull RelativeLayout relativelayoutForm, @NonNull ScrollView scrollView,
      @NonNull TextView textViewContactMethod, @NonNull TextView textViewForPaypal,
      @NonNull TextView textViewForRib, @NonNull TextView textViewSendRefund) {
    this.rootView = rootView;
    this.buttonRefund = buttonRefund;
    this.contentForPushNotification = contentForPushNotification;
    this.imageView = imageView;
    this.imageViewForEmail = imageViewForEmail;
    this.imageViewForPaypal = imageViewForPaypal;
    this.imageViewForPushNotification = imageViewForPushNotification;
    this.imageViewForRib = imageViewForRib;
    this.linearLayoutEmail = linearLayoutEmail;
    this.linearLayoutPaypal = linearLayoutPaypal;
    this.linearLayoutPushNotification = linearLayoutPushNotification;
    this.linearLayoutRib = linearLayoutRib;
    this.radioButtonForEmail = radioButtonForEmail;
    this.radioButtonForPaypal = radioButtonForPaypal;
    this.radioButtonForPushNotification = radioButtonForPushNotification;
    this.radioButtonForRib = radioButtonForRib;
    this.relativelayoutForm = relativelayoutForm;
    this.scrollView = scrollView;
    this.textViewContactMethod = textViewContactMethod;
    this.textViewForPaypal = textViewForPaypal;
    this.textViewForRib = textViewForRib;
    this.textViewSendRefund = textViewSendRefund;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The returned tree is detached, so the caller must add getRoot() to a container or set it as
   * content itself.
   */
  @NonNull
  public static LayoutSendRefundDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendRefundDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root from it, while false
    // keeps root as the inflated view. With true, the inflater would return parent instead of the
    // new view.
    View root = inflater.inflate(R.layout.layout_send_refund_deal, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on a layout that does not match it. The first absent id raises NullPointerException
   * naming it, and a view of the wrong type raises ClassCastException.
   */
  @NonNull
  public static LayoutSendRefundDealBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. If both
      // button_refund and text_view_send_refund are absent, the first break fires at
      // button_refund, so only that name appears in the message.
      id = R.id.button_refund;
      Button buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.content_for_push_notification;
      LinearLayout contentForPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (contentForPushNotification == null) {
        break missingId;
      }

      id = R.id.image_view_;
      // findChildViewById is generic, so a view under image_view_ that is not a TextView fails
      // here with ClassCastException rather than through the missing-id path.
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_for_email;
      TextView imageViewForEmail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForEmail == null) {
        break missingId;
      }

      id = R.id.image_view_for_paypal;
      ImageView imageViewForPaypal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForPaypal == null) {
        break missingId;
      }

      id = R.id.image_view_for_push_notification;
      TextView imageViewForPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForPushNotification == null) {
        break missingId;
      }

      id = R.id.image_view_for_rib;
      TextView imageViewForRib = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForRib == null) {
        break missingId;
      }

      id = R.id.linear_layout_email;
      LinearLayout linearLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmail == null) {
        break missingId;
      }

      id = R.id.linear_layout_paypal;
      LinearLayout linearLayoutPaypal = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPaypal == null) {
        break missingId;
      }

      id = R.id.linear_layout_push_notification;
      LinearLayout linearLayoutPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPushNotification == null) {
        break missingId;
      }

      id = R.id.linear_layout_rib;
      LinearLayout linearLayoutRib = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRib == null) {
        break missingId;
      }

      id = R.id.radio_button_for_email;
      RadioButton radioButtonForEmail = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonForEmail == null) {
        break missingId;
      }

      id = R.id.radio_button_for_paypal;
      RadioButton radioButtonForPaypal = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonForPaypal == null) {
        break missingId;
      }

      id = R.id.radio_button_for_push_notification;
      RadioButton radioButtonForPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonForPushNotification == null) {
        break missingId;
      }

      id = R.id.radio_button_for_rib;
      RadioButton radioButtonForRib = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonForRib == null) {
        break missingId;
      }

      id = R.id.relativelayout_form;
      // findChildViewById skips the view it is given and searches beneath it, so this yields the
      // inner form layout and never the RelativeLayout root itself.
      RelativeLayout relativelayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutForm == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view_contact_method;
      TextView textViewContactMethod = ViewBindings.findChildViewById(rootView, id);
      if (textViewContactMethod == null) {
        break missingId;
      }

      id = R.id.text_view_for_paypal;
      TextView textViewForPaypal = ViewBindings.findChildViewById(rootView, id);
      if (textViewForPaypal == null) {
        break missingId;
      }

      id = R.id.text_view_for_rib;
      TextView textViewForRib = ViewBindings.findChildViewById(rootView, id);
      if (textViewForRib == null) {
        break missingId;
      }

      id = R.id.text_view_send_refund;
      TextView textViewSendRefund = ViewBindings.findChildViewById(rootView, id);
      if (textViewSendRefund == null) {
        break missingId;
      }

      // The root is cast only after all 21 lookups succeed, so a layout with a missing child
      // reports that id even if its root is not a RelativeLayout. Otherwise, a non-RelativeLayout
      // root makes the cast throw ClassCastException.
      return new LayoutSendRefundDealBinding((RelativeLayout) rootView, buttonRefund,
          contentForPushNotification, imageView, imageViewForEmail, imageViewForPaypal,
          imageViewForPushNotification, imageViewForRib, linearLayoutEmail, linearLayoutPaypal,
          linearLayoutPushNotification, linearLayoutRib, radioButtonForEmail, radioButtonForPaypal,
          radioButtonForPushNotification, radioButtonForRib, relativelayoutForm, scrollView,
          textViewContactMethod, textViewForPaypal, textViewForRib, textViewSendRefund);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    // getResourceName turns it into the full package:id/entry name, for example one ending in
    // id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
