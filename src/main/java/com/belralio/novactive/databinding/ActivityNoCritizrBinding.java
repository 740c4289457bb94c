/*
 * Binds the activity_no_critizr layout, a RelativeLayout root holding one WebView under
 * R.id.wv_no_critizr. Both inflate overloads inflate without attaching, attach only on request,
 * and hand the new root to bind. Bind either returns a binding with that WebView or throws
 * NullPointerException naming the id.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ActivityNoCritizrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView wvNoCritizr;

  /**
   * Private; only bind calls it, after the WebView lookup has returned non-null.
   */
  private ActivityNoCritizrBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView wvNoCritizr) {
    this.rootView = rootView;
    this.wvNoCritizr = wvNoCritizr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoCritizrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoCritizrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_critizr, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoCritizrBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.wv_no_critizr;
      WebView wvNoCritizr = ViewBindings.findChildViewById(rootView, id);
      if (wvNoCritizr == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new ActivityNoCritizrBinding((RelativeLayout) rootView, wvNoCritizr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
