/*
 * Gives typed access to a tab element layout: a LinearLayout root, also exposed as container,
 * holding one CustomTextView. inflate builds the tree and passes its root to bind. bind casts the
 * root and finds the text child by id, throwing with its resource name if it is absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class TabElementRegistrationLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView text;

  private TabElementRegistrationLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CustomTextView text) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabElementRegistrationLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabElementRegistrationLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated view rather than the parent, while parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.tab_element_registration_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabElementRegistrationLoginBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a non-LinearLayout root throws ClassCastException even when text
    // is missing. The same view is later passed as both rootView and container.
    LinearLayout container = (LinearLayout) rootView;

    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new TabElementRegistrationLoginBinding((LinearLayout) rootView, container, text);
    }
    // Only text can be missing, so the message always names its id/text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
