/*
 * Binds the form_row_spinner layout, a LinearLayout row holding a question TextView and a response
 * Spinner. inflate builds the row from the layout and delegates to bind; bind reuses the root as
 * formRow and then looks up question before response, stopping at the first absent one.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class FormRowSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formRow;

  @NonNull
  public final TextView question;

  @NonNull
  public final Spinner response;

  private FormRowSpinnerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formRow,
      @NonNull TextView question, @NonNull Spinner response) {
    this.rootView = rootView;
    this.formRow = formRow;
    this.question = question;
    this.response = response;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRowSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRowSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachment is left to the check below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_row_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRowSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before either lookup, so a wrong root type surfaces as ClassCastException
      // rather than a missing-view error.
      LinearLayout formRow = (LinearLayout) rootView;

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.response;
      Spinner response = ViewBindings.findChildViewById(rootView, id);
      if (response == null) {
        break missingId;
      }

      return new FormRowSpinnerBinding((LinearLayout) rootView, formRow, question, response);
    }
    // Reached only after a break; id then holds R.id.question if that lookup failed, otherwise
    // R.id.response, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
