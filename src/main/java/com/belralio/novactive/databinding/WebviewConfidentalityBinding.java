/*
 * Gives typed access to a layout with a single WebView under a LinearLayout root. inflate builds
 * the tree and passes its root to bind, which finds webview_cgu by id and throws naming it if
 * absent. The binding only holds the view and loads nothing into it.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class WebviewConfidentalityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webviewCgu;

  private WebviewConfidentalityBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webviewCgu) {
    this.rootView = rootView;
    this.webviewCgu = webviewCgu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewConfidentalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewConfidentalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false derives the root's layout params from parent while keeping root as
    // the inflated view for bind.
    View root = inflater.inflate(R.layout.webview_confidentality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewConfidentalityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.webview_cgu;
      WebView webviewCgu = ViewBindings.findChildViewById(rootView, id);
      if (webviewCgu == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing WebView is reported before a root that is
      // not a LinearLayout can throw ClassCastException.
      return new WebviewConfidentalityBinding((LinearLayout) rootView, webviewCgu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
