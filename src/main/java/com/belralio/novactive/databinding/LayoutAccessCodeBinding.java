/*
 * Binds the access code entry layout. inflate builds the view tree from
 * R.layout.layout_access_code, and bind collects its two TextViews, the EditText and three
 * ImageViews into one holder rooted at a RelativeLayout. bind checks the six ids in a fixed order
 * and stops at the first one it cannot find, so a binding exists only when every view is present.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class LayoutAccessCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView catchPhrase;

  @NonNull
  public final EditText edittextCodeAccess;

  @NonNull
  public final ImageView lineSeparator;

  @NonNull
  public final ImageView lineSeparator2;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView textviewEnterAccessCode;

  private LayoutAccessCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView catchPhrase, @NonNull EditText edittextCodeAccess,
      @NonNull ImageView lineSeparator, @NonNull ImageView lineSeparator2, @NonNull ImageView logo,
      @NonNull TextView textviewEnterAccessCode) {
    this.rootView = rootView;
    this.catchPhrase = catchPhrase;
    this.edittextCodeAccess = edittextCodeAccess;
    this.lineSeparator = lineSeparator;
    this.lineSeparator2 = lineSeparator2;
    this.logo = logo;
    this.textviewEnterAccessCode = textviewEnterAccessCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccessCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_access_code, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than in the inflater call above, so a null parent with
      // attachToParent true fails with NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccessCodeBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. If several ids are absent, for example
      // both logo and catch_phrase, the message names catch_phrase because it is checked first.
      id = R.id.catch_phrase;
      TextView catchPhrase = ViewBindings.findChildViewById(rootView, id);
      if (catchPhrase == null) {
        break missingId;
      }

      id = R.id.edittext_code_access;
      EditText edittextCodeAccess = ViewBindings.findChildViewById(rootView, id);
      if (edittextCodeAccess == null) {
        break missingId;
      }

      id = R.id.line_separator;
      ImageView lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.line_separator2;
      ImageView lineSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textview_enter_access_code;
      TextView textviewEnterAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (textviewEnterAccessCode == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast requires the inflated root to be a
      // RelativeLayout.
      return new LayoutAccessCodeBinding((RelativeLayout) rootView, catchPhrase, edittextCodeAccess,
          lineSeparator, lineSeparator2, logo, textviewEnterAccessCode);
    }
    // id still holds the last id tried, which is the one that returned null; getResourceName
    // renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
