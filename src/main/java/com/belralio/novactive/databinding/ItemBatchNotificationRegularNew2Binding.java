/*
 * Binds the views of the second alternative batch-notification row into one object, with a swipe
 * library's SwipeLayout as the root. Either inflate method creates the row detached and then hands
 * it to bind, which resolves each required child by id in a fixed order and throws on the first
 * one it cannot find. The thrown message carries the resource name of that id, so layout and
 * binding mismatches surface at bind time rather than later as null references. Unlike the other
 * notification rows, this one has a date text view and a bottom wrapper layout, and no actions
 * container.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemBatchNotificationRegularNew2Binding implements ViewBinding {
  /**
   * Same object as swipeLayout; exposed through getRoot.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final CustomTextView batchNotificationDateTextView;

  @NonNull
  public final CustomTextView batchNotificationDescriptionTextView;

  @NonNull
  public final ImageView batchNotificationPictureImageView;

  @NonNull
  public final CustomTextView batchNotificationTitleTextView;

  /**
   * Filled from the id bottom_wrapper, so the field name and the layout id differ in form.
   */
  @NonNull
  public final RelativeLayout bottomWrapper;

  @NonNull
  public final RelativeLayout containerRelativeLayout;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final CustomTextView newNotificationBullet;

  @NonNull
  public final ImageButton readImageButton;

  /**
   * Holds the root view itself, cast in bind, not a separate child.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Reachable only from bind, which calls it after all ten lookups succeed.
   */
  private ItemBatchNotificationRegularNew2Binding(@NonNull SwipeLayout rootView,
      @NonNull CustomTextView batchNotificationDateTextView,
      @NonNull CustomTextView batchNotificationDescriptionTextView,
      @NonNull ImageView batchNotificationPictureImageView,
      @NonNull CustomTextView batchNotificationTitleTextView,
      @NonNull RelativeLayout bottomWrapper, @NonNull RelativeLayout containerRelativeLayout,
      @NonNull RelativeLayout content, @NonNull ImageButton deleteImageButton,
      @NonNull CustomTextView newNotificationBullet, @NonNull ImageButton readImageButton,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.batchNotificationDateTextView = batchNotificationDateTextView;
    this.batchNotificationDescriptionTextView = batchNotificationDescriptionTextView;
    this.batchNotificationPictureImageView = batchNotificationPictureImageView;
    this.batchNotificationTitleTextView = batchNotificationTitleTextView;
    this.bottomWrapper = bottomWrapper;
    this.containerRelativeLayout = containerRelativeLayout;
    this.content = content;
    this.deleteImageButton = deleteImageButton;
    this.newNotificationBullet = newNotificationBullet;
    this.readImageButton = readImageButton;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller owns placing the returned
   * root.
   */
  @NonNull
  public static ItemBatchNotificationRegularNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches inside the inflater, since that would return the parent rather than
   * this row's root; addView attaches afterwards when asked. A null parent with attachToParent
   * true throws NullPointerException at addView.
   */
  @NonNull
  public static ItemBatchNotificationRegularNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_batch_notification_regular_new_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is date, description, picture, title, bottom wrapper, container, content, delete,
   * bullet, read; only the first missing id is reported, since later views are never looked up.
   */
  @NonNull
  public static ItemBatchNotificationRegularNew2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id to report.
    int id;
    // Reaching the end of this block by break means a lookup returned null; the successful path
    // leaves the method through the return inside it.
    missingId: {
      id = R.id.batchNotificationDateTextView;
      CustomTextView batchNotificationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationDateTextView == null) {
        break missingId;
      }

      id = R.id.batchNotificationDescriptionTextView;
      CustomTextView batchNotificationDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.batchNotificationPictureImageView;
      ImageView batchNotificationPictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationPictureImageView == null) {
        break missingId;
      }

      id = R.id.batchNotificationTitleTextView;
      CustomTextView batchNotificationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationTitleTextView == null) {
        break missingId;
      }

      // Searched like the others, so a bottom_wrapper view of a type other than RelativeLayout
      // fails with ClassCastException rather than the missing-view message.
      id = R.id.bottom_wrapper;
      RelativeLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.containerRelativeLayout;
      RelativeLayout containerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deleteImageButton;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.newNotificationBullet;
      CustomTextView newNotificationBullet = ViewBindings.findChildViewById(rootView, id);
      if (newNotificationBullet == null) {
        break missingId;
      }

      id = R.id.readImageButton;
      ImageButton readImageButton = ViewBindings.findChildViewById(rootView, id);
      if (readImageButton == null) {
        break missingId;
      }

      // Direct cast of the root; a layout whose root is not a SwipeLayout fails here with
      // ClassCastException after every child was found.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      // The root is given both as rootView and as swipeLayout, so the two fields hold the same
      // view.
      return new ItemBatchNotificationRegularNew2Binding((SwipeLayout) rootView,
          batchNotificationDateTextView, batchNotificationDescriptionTextView,
          batchNotificationPictureImageView, batchNotificationTitleTextView, bottomWrapper,
          containerRelativeLayout, content, deleteImageButton, newNotificationBullet,
          readImageButton, swipeLayout);
    }
    // Converts the integer id left from the failed lookup into its package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException instead of returning null, so callers never
    // receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
