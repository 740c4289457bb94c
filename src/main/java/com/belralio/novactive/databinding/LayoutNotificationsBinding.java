/*
 * Binds the notifications layout, whose root is a RelativeLayout, to two typed fields: a Button
 * and a TextView. inflate builds R.layout.layout_notifications, optionally adds it to the parent,
 * and hands the root to bind, which looks up both views by ID and throws if either is absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class LayoutNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGoToInfosApp;

  @NonNull
  public final TextView textViewNotification;

  private LayoutNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGoToInfosApp, @NonNull TextView textViewNotification) {
    this.rootView = rootView;
    this.btnGoToInfosApp = btnGoToInfosApp;
    this.textViewNotification = textViewNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout's own root rather than parent; attaching
    // is done by hand next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      // If both views are missing, only btn_go_to_infos_app is reported, since it is checked
      // first.
      id = R.id.btn_go_to_infos_app;
      Button btnGoToInfosApp = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToInfosApp == null) {
        break missingId;
      }

      id = R.id.textView_notification;
      TextView textViewNotification = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotification == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view exception.
      return new LayoutNotificationsBinding((RelativeLayout) rootView, btnGoToInfosApp,
          textViewNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
