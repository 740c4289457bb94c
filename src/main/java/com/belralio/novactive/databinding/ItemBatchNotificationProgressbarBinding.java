/*
 * Binds the item_batch_notification_progressbar layout, whose root is a SwipeLayout, to typed
 * non-null fields for three text views, a picture, two image buttons and the RelativeLayout
 * wrappers around them. inflate produces the view tree and passes its root to bind. bind looks up
 * nine child ids in a fixed order, stops at the first one missing and throws with its name, and
 * otherwise builds the binding. The root is stored twice, as rootView and as swipeLayout, both
 * pointing at one object.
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

/**
 * Fields are final and set only by the private constructor, so a binding stays tied to the one
 * item view it was built from.
 */
public final class ItemBatchNotificationProgressbarBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final CustomTextView batchNotificationDescriptionTextView;

  @NonNull
  public final ImageView batchNotificationPictureImageView;

  @NonNull
  public final CustomTextView batchNotificationTitleTextView;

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
   * Same object as rootView; as a public field it gives access to the SwipeLayout without calling
   * getRoot.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  private ItemBatchNotificationProgressbarBinding(@NonNull SwipeLayout rootView,
      @NonNull CustomTextView batchNotificationDescriptionTextView,
      @NonNull ImageView batchNotificationPictureImageView,
      @NonNull CustomTextView batchNotificationTitleTextView,
      @NonNull RelativeLayout bottomWrapper, @NonNull RelativeLayout containerRelativeLayout,
      @NonNull RelativeLayout content, @NonNull ImageButton deleteImageButton,
      @NonNull CustomTextView newNotificationBullet, @NonNull ImageButton readImageButton,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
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

  /**
   * The return type is narrowed to SwipeLayout, so callers need no cast to reach the swipe
   * container.
   */
  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchNotificationProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies LayoutParams to the root even when the view is not attached;
   * attachToParent true with a null parent throws in addView.
   */
  @NonNull
  public static ItemBatchNotificationProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the SwipeLayout itself; with true it would
    // return parent, and bind would then search parent and cast it instead.
    View root = inflater.inflate(R.layout.item_batch_notification_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The nine lookups never include the root. If the view passed in is not a SwipeLayout, the cast
   * after the lookups throws ClassCastException.
   */
  @NonNull
  public static ItemBatchNotificationProgressbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id at the first view not found. For example, an item lacking the delete
    // button stops with id set to R.id.deleteImageButton, and that name is what gets reported.
    missingId: {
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

      // The root is taken by cast because findChildViewById searches only descendants and cannot
      // return the root itself.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new ItemBatchNotificationProgressbarBinding((SwipeLayout) rootView,
          batchNotificationDescriptionTextView, batchNotificationPictureImageView,
          batchNotificationTitleTextView, bottomWrapper, containerRelativeLayout, content,
          deleteImageButton, newNotificationBullet, readImageButton, swipeLayout);
    }
    // Converts the failed id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
