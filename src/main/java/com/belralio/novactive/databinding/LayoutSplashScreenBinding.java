/*
 * Wraps a splash screen layout whose only bound view is its RelativeLayout root. inflate builds
 * the tree, and bind wraps the given root without any child lookups.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belralio.novactive.R;

public final class LayoutSplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutSplashScreenBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashScreenBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only guard. Without it, the cast below would
    // accept null and yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-RelativeLayout root throws ClassCastException.
    return new LayoutSplashScreenBinding((RelativeLayout) rootView);
  }
}
