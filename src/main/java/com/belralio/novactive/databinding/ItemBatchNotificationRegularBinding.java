/*
 * Binds the views of the regular batch-notification row layout, whose root is a SwipeRevealLayout,
 * into one object with a final field for each required child. Both inflate methods end in bind,
 * and a caller that already inflated the layout can call bind directly. bind looks up each child
 * by id among the root's descendants, stops at the first one absent and throws with that id's
 * resource name. So a binding object only exists once every field has been filled, and it keeps no
 * state beyond these view references.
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

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemBatchNotificationRegularBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the inflated root, so it is the same object as
   * swipeLayout.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final RelativeLayout actions;

  @NonNull
  public final CustomTextView batchNotificationDescriptionTextView;

  @NonNull
  public final ImageView batchNotificationPictureImageView;

  @NonNull
  public final CustomTextView batchNotificationTitleTextView;

  @NonNull
  public final RelativeLayout containerRelativeLayout;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final RelativeLayout mainContainerRelativeLayout;

  @NonNull
  public final CustomTextView newNotificationBullet;

  @NonNull
  public final ImageButton readImageButton;

  /**
   * Not found by id like the other fields: bind assigns the root view itself, so this and
   * getRoot() refer to one view.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Private so instances come only from bind, after every lookup has produced a non-null view; the
   * references are stored as given.
   */
  private ItemBatchNotificationRegularBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull RelativeLayout actions, @NonNull CustomTextView batchNotificationDescriptionTextView,
      @NonNull ImageView batchNotificationPictureImageView,
      @NonNull CustomTextView batchNotificationTitleTextView,
      @NonNull RelativeLayout containerRelativeLayout, @NonNull RelativeLayout content,
      @NonNull ImageButton deleteImageButton,
      @NonNull RelativeLayout mainContainerRelativeLayout,
      @NonNull CustomTextView newNotificationBullet, @NonNull ImageButton readImageButton,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.actions = actions;
    this.batchNotificationDescriptionTextView = batchNotificationDescriptionTextView;
    this.batchNotificationPictureImageView = batchNotificationPictureImageView;
    this.batchNotificationTitleTextView = batchNotificationTitleTextView;
    this.containerRelativeLayout = containerRelativeLayout;
    this.content = content;
    this.deleteImageButton = deleteImageButton;
    this.mainContainerRelativeLayout = mainContainerRelativeLayout;
    this.newNotificationBullet = newNotificationBullet;
    this.readImageButton = readImageButton;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row root gets no layout params from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ItemBatchNotificationRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root gets matching layout params, and the
   * inflater is always told not to attach, because attaching there would make it return the parent
   * instead of the row root. Attaching is then done by hand with addView. When attachToParent is
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemBatchNotificationRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_batch_notification_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides a missing view, a view found under one of these ids but of another type fails with
   * ClassCastException at the assignment, because the generic result is cast to the declared local
   * type.
   */
  @NonNull
  public static ItemBatchNotificationRegularBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id to report.
    int id;
    // The normal path returns from inside this labeled block, so control only reaches the code
    // after it through a break, with id still naming the view that was not found. For example, if
    // every view up to content exists but deleteImageButton does not, id equals
    // R.id.deleteImageButton when the break fires and the remaining lookups are skipped.
    missingId: {
      id = R.id.actions;
      RelativeLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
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

      id = R.id.mainContainerRelativeLayout;
      RelativeLayout mainContainerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerRelativeLayout == null) {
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

      // The root is cast rather than looked up, which throws ClassCastException if the layout's
      // root is not a SwipeRevealLayout.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      // The same root object is passed twice, once for getRoot and once as swipeLayout.
      return new ItemBatchNotificationRegularBinding((SwipeRevealLayout) rootView, actions,
          batchNotificationDescriptionTextView, batchNotificationPictureImageView,
          batchNotificationTitleTextView, containerRelativeLayout, content, deleteImageButton,
          mainContainerRelativeLayout, newNotificationBullet, readImageButton, swipeLayout);
    }
    // getResourceName yields the full package:type/entry name, so the message names the missing
    // view instead of showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning a binding with a null field, which the NonNull
    // annotations on the fields promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
