/*
 * Gives typed access to the two Buttons of a dialog layout along with its RelativeLayout root.
 * Both inflate overloads inflate a fresh tree without attaching, add it to parent only on request,
 * and pass it to bind. Bind looks up the two button ids in field order and builds the binding only
 * when both are found; otherwise it throws NullPointerException naming the missing id.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

/**
 * Binding for dialog_belralio_share: two Buttons under a RelativeLayout root.
 */
public final class DialogBelralioShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonFacebook;

  @NonNull
  public final Button buttonTwitter;

  /**
   * Private, and reached only from bind once both Button lookups have returned non-null views.
   */
  private DialogBelralioShareBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonFacebook, @NonNull Button buttonTwitter) {
    this.rootView = rootView;
    this.buttonFacebook = buttonFacebook;
    this.buttonTwitter = buttonTwitter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBelralioShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBelralioShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout params while
    // inflate still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.dialog_belralio_share, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBelralioShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_facebook;
      Button buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      // Checked second, so when both buttons are missing only the first id appears in the
      // exception message.
      id = R.id.button_twitter;
      Button buttonTwitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwitter == null) {
        break missingId;
      }

      return new DialogBelralioShareBinding((RelativeLayout) rootView, buttonFacebook, buttonTwitter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
