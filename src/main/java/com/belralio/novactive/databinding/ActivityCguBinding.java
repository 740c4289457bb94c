/*
 * Binds the activity_cgu layout: its ConstraintLayout root must contain a WebView with ID
 * webview_cgu. The inflate overloads create the tree and call bind, which either wraps the root
 * and the WebView in a new binding or throws a NullPointerException that names the missing ID.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ActivityCguBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webviewCgu;

  /**
   * Private, so every instance comes from bind after the WebView has been found.
   */
  private ActivityCguBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webviewCgu) {
    this.rootView = rootView;
    this.webviewCgu = webviewCgu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCguBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cgu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCguBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only the root's descendants, so the WebView cannot be the root element.
      id = R.id.webview_cgu;
      WebView webviewCgu = ViewBindings.findChildViewById(rootView, id);
      if (webviewCgu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails with
      // ClassCastException.
      return new ActivityCguBinding((ConstraintLayout) rootView, webviewCgu);
    }
    // Here id is always R.id.webview_cgu, because it is the only view this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
