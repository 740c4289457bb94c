/*
 * Binds the activity_catalog layout: the inflate overloads create the tree from that layout, and
 * bind finds the loading ConstraintLayout, the SpinKitView and the WebView under the
 * RelativeLayout root. All three must be present, otherwise bind throws a NullPointerException
 * that names the first missing ID.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityCatalogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final WebView webview;

  private ActivityCatalogBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout loadingContainer, @NonNull SpinKitView spinKit,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.spinKit = spinKit;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate step, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search so that, after a break, it still names the view that
      // failed.
      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // The XML ID is spin_kit and the field is spinKit; the constant follows the layout file, not
      // the field name.
      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityCatalogBinding((RelativeLayout) rootView, loadingContainer, spinKit,
          webview);
    }
    // For example, a layout without the WebView leaves id equal to R.id.webview, and the message
    // ends with "...:id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
