/*
 * Binds the views of the newer regular batch-notification row, rooted in a SwipeRevealLayout, into
 * one object whose fields are all non-null. The two inflate methods create the row detached,
 * attach it by hand if asked, and call bind. bind finds each required child by id, in order, and
 * throws on the first missing one with its resource name. The swipe layout field is the root
 * itself, so getRoot and swipeLayout reach the same view.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemBatchNotificationRegularNewBinding implements ViewBinding {
  /**
   * The inflated root after bind's cast; swipeLayout points at the same view.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  /**
   * Typed LinearLayout here, so the layout's actions view must be a LinearLayout or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout actions;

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
  public final ImageButton readImageButton;

  /**
   * Set from the root view itself in bind, not from a child lookup.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  /**
   * Called only from bind once all eight child lookups have returned views.
   */
  private ItemBatchNotificationRegularNewBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull LinearLayout actions,
      @NonNull CustomTextView batchNotificationDescriptionTextView,
      @NonNull ImageView batchNotificationPictureImageView,
      @NonNull CustomTextView batchNotificationTitleTextView,
      @NonNull RelativeLayout containerRelativeLayout, @NonNull RelativeLayout content,
      @NonNull ImageButton deleteImageButton, @NonNull ImageButton readImageButton,
      @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.actions = actions;
    this.batchNotificationDescriptionTextView = batchNotificationDescriptionTextView;
    this.batchNotificationPictureImageView = batchNotificationPictureImageView;
    this.batchNotificationTitleTextView = batchNotificationTitleTextView;
    this.containerRelativeLayout = containerRelativeLayout;
    this.content = content;
    this.deleteImageButton = deleteImageButton;
    this.readImageButton = readImageButton;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller adds the returned root wherever it
   * belongs.
   */
  @NonNull
  public static ItemBatchNotificationRegularNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs the root's layout params during inflation; attaching is deferred to
   * addView so the method always binds the row root and not the parent. attachToParent true with a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static ItemBatchNotificationRegularNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_batch_notification_regular_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is actions, description, picture, title, container, content, delete, read; this
   * row has no unread bullet or main container to find.
   */
  @NonNull
  public static ItemBatchNotificationRegularNewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id to report.
    int id;
    // Only a break exits this block without returning, and id then holds the lookup that returned
    // null; for example, a layout lacking readImageButton leaves id equal to R.id.readImageButton.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.readImageButton;
      ImageButton readImageButton = ViewBindings.findChildViewById(rootView, id);
      if (readImageButton == null) {
        break missingId;
      }

      // Cast instead of lookup, throwing ClassCastException if the root is not a
      // SwipeRevealLayout.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new ItemBatchNotificationRegularNewBinding((SwipeRevealLayout) rootView, actions,
          batchNotificationDescriptionTextView, batchNotificationPictureImageView,
          batchNotificationTitleTextView, containerRelativeLayout, content, deleteImageButton,
          readImageButton, swipeLayout);
    }
    // The full resource name of the failing id makes the message identify the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind without a binding whenever any required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
