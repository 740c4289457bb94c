/*
 * Binds the form_row_edittext layout: a LinearLayout row with a question TextView and a response
 * EditText. inflate creates the row and passes it to bind, which takes the root itself as formRow
 * and then requires both children, throwing on the first one missing.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class FormRowEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout formRow;

  @NonNull
  public final TextView question;

  @NonNull
  public final EditText response;

  private FormRowEdittextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formRow,
      @NonNull TextView question, @NonNull EditText response) {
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
  public static FormRowEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the row's own layout_ attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRowEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_row_edittext, parent, false);
    // The row is added here, after inflation and before binding, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRowEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException; formRow ends up as the same object as rootView.
      LinearLayout formRow = (LinearLayout) rootView;

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.response;
      EditText response = ViewBindings.findChildViewById(rootView, id);
      if (response == null) {
        break missingId;
      }

      return new FormRowEdittextBinding((LinearLayout) rootView, formRow, question, response);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
