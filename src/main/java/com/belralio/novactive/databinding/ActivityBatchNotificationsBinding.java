/*
 * Binds the activity_batch_notifications layout to eight typed views: the ad container, the
 * notification RecyclerView and its SwipeRefreshLayout, the app bar and toolbar, two SpinKitView
 * spinners and the RecyclerView's ConstraintLayout container. The inflate overloads create the
 * tree and hand its RelativeLayout root to bind. Bind looks up each view by ID in a fixed order
 * and stops at the first one that is missing. The binding is built only when all eight are
 * present, so every public field is non-null.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityBatchNotificationsBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; it is the inflated layout root, not a looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final RecyclerView batchNotificationRecyclerView;

  @NonNull
  public final SwipeRefreshLayout batchNotificationSwipeRefreshLayout;

  @NonNull
  public final AppBarLayout layoutAppBar;

  /**
   * This spinner and loadingProgressBar are two separate views with separate IDs, and bind
   * requires both.
   */
  @NonNull
  public final SpinKitView loadMoreBatchNotificationProgressBar;

  @NonNull
  public final SpinKitView loadingProgressBar;

  @NonNull
  public final ConstraintLayout recyclerviewContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the fields are
   * assigned once here and never change.
   */
  private ActivityBatchNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull RecyclerView batchNotificationRecyclerView,
      @NonNull SwipeRefreshLayout batchNotificationSwipeRefreshLayout,
      @NonNull AppBarLayout layoutAppBar,
      @NonNull SpinKitView loadMoreBatchNotificationProgressBar,
      @NonNull SpinKitView loadingProgressBar, @NonNull ConstraintLayout recyclerviewContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.batchNotificationRecyclerView = batchNotificationRecyclerView;
    this.batchNotificationSwipeRefreshLayout = batchNotificationSwipeRefreshLayout;
    this.layoutAppBar = layoutAppBar;
    this.loadMoreBatchNotificationProgressBar = loadMoreBatchNotificationProgressBar;
    this.loadingProgressBar = loadingProgressBar;
    this.recyclerviewContainer = recyclerviewContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating lets the root get layout params from it, and adding the
    // root to the parent is done in a separate step.
    View root = inflater.inflate(R.layout.activity_batch_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and the block is left at the first null. For example, if
    // both the toolbar and the swipe layout are missing, the swipe layout is reported, because it
    // is checked earlier.
    missingId: {
      id = R.id.adContainer;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.batchNotificationRecyclerView;
      RecyclerView batchNotificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationRecyclerView == null) {
        break missingId;
      }

      id = R.id.batchNotificationSwipeRefreshLayout;
      SwipeRefreshLayout batchNotificationSwipeRefreshLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationSwipeRefreshLayout == null) {
        break missingId;
      }

      // The XML ID is layout_app_bar while the field is layoutAppBar; renaming the ID in the
      // layout changes this constant.
      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.loadMoreBatchNotificationProgressBar;
      SpinKitView loadMoreBatchNotificationProgressBar =
          ViewBindings.findChildViewById(rootView, id);
      if (loadMoreBatchNotificationProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      SpinKitView loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.recyclerviewContainer;
      ConstraintLayout recyclerviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is done last, so if a view is missing the NullPointerException is thrown
      // before a wrong root type could raise ClassCastException.
      return new ActivityBatchNotificationsBinding((RelativeLayout) rootView, adContainer,
          batchNotificationRecyclerView, batchNotificationSwipeRefreshLayout, layoutAppBar,
          loadMoreBatchNotificationProgressBar, loadingProgressBar, recyclerviewContainer, toolbar);
    }
    // getResourceName turns the saved ID into a name such as "...:id/toolbar", so the exception
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
