/*
 * Gives typed access to a layout holding a WebView and an error TextView under a RelativeLayout
 * root. inflate builds the tree and hands its root to bind, which finds both children by id and
 * throws naming the first absent one. The binding only holds the views and configures or loads
 * nothing in the WebView.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class LayoutSocialWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up before the WebView, so if both are absent the error names error_connection.
   */
  @NonNull
  public final TextView errorConnection;

  @NonNull
  public final WebView myWebview;

  private LayoutSocialWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorConnection, @NonNull WebView myWebview) {
    this.rootView = rootView;
    this.errorConnection = errorConnection;
    this.myWebview = myWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSocialWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSocialWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that parent while keeping root
    // as the inflated view, not the parent, for bind.
    View root = inflater.inflate(R.layout.layout_social_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSocialWebviewBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.error_connection;
      TextView errorConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorConnection == null) {
        break missingId;
      }

      id = R.id.my_webview;
      WebView myWebview = ViewBindings.findChildViewById(rootView, id);
      if (myWebview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // succeed.
      return new LayoutSocialWebviewBinding((RelativeLayout) rootView, errorConnection, myWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
