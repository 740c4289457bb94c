/*
 * Builds typed access to the action_bar_layout_logo layout: both inflate overloads create the view
 * tree from that layout and pass its root to bind, which finds the ImageButton and ImageView by ID
 * and stores them with the RelativeLayout root. The constructor is private, so bind is the only
 * way to get an instance, and it returns one only after every required view has been found.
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

import com.belralio.novactive.R;

public final class ActionBarLayoutLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton batchNotifications;

  @NonNull
  public final ImageView imageView1;

  private ActionBarLayoutLogoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton batchNotifications, @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.batchNotifications = batchNotifications;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLayoutLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLayoutLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params; attaching happens
    // separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.action_bar_layout_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLayoutLogoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // view that was not found, and the code after the block reports that one.
    missingId: {
      id = R.id.batchNotifications;
      ImageButton batchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (batchNotifications == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ActionBarLayoutLogoBinding((RelativeLayout) rootView, batchNotifications,
          imageView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
