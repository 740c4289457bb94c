/*
 * Wraps the view tree of the dialog_note_belralio layout and exposes its seven child views as
 * typed fields. An instance comes either from inflate, which builds the tree from the layout and
 * then delegates to bind, or from bind alone for a tree that already exists. bind looks up the
 * children in a fixed order and stops at the first absent one, so the constructor only ever
 * receives a complete set.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

/**
 * Holds the views of dialog_note_belralio, all required. An instance exists only after every lookup
 * in bind succeeded, so no field is ever null.
 */
public final class DialogNoteBelralioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonNoThank;

  @NonNull
  public final ImageButton buttonNoterBelralio4;

  @NonNull
  public final ImageButton buttonNoterBelralio5;

  @NonNull
  public final Button buttonOtherTime;

  @NonNull
  public final Button buttonSuggestions;

  @NonNull
  public final CustomTextView textView;

  @NonNull
  public final CustomTextView textViewTitle;

  /**
   * Private, so bind is the only way to create an instance; the references are stored as given,
   * with no checks of their own.
   */
  private DialogNoteBelralioBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonNoThank,
      @NonNull ImageButton buttonNoterBelralio4, @NonNull ImageButton buttonNoterBelralio5,
      @NonNull Button buttonOtherTime, @NonNull Button buttonSuggestions,
      @NonNull CustomTextView textView, @NonNull CustomTextView textViewTitle) {
    this.rootView = rootView;
    this.buttonNoThank = buttonNoThank;
    this.buttonNoterBelralio4 = buttonNoterBelralio4;
    this.buttonNoterBelralio5 = buttonNoterBelralio5;
    this.buttonOtherTime = buttonOtherTime;
    this.buttonSuggestions = buttonSuggestions;
    this.textView = textView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteBelralioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's own layout_ attributes have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteBelralioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and parent only supplies layout params. Attaching
    // happens below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_note_belralio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteBelralioBinding bind(@NonNull View rootView) {
    int id;
    // id lives outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    missingId: {
      id = R.id.button_no_thank;
      // For example, if button_other_time is absent, the three lookups before it succeed, id holds
      // R.id.button_other_time at the break, and only that view is named even when later ones are
      // also missing.
      Button buttonNoThank = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoThank == null) {
        break missingId;
      }

      id = R.id.button_noter_belralio_4;
      ImageButton buttonNoterBelralio4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoterBelralio4 == null) {
        break missingId;
      }

      id = R.id.button_noter_belralio_5;
      ImageButton buttonNoterBelralio5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNoterBelralio5 == null) {
        break missingId;
      }

      id = R.id.button_other_time;
      Button buttonOtherTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonOtherTime == null) {
        break missingId;
      }

      id = R.id.button_suggestions;
      Button buttonSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuggestions == null) {
        break missingId;
      }

      id = R.id.textView;
      CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_title;
      CustomTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // throws ClassCastException here instead of a missing-view error.
      return new DialogNoteBelralioBinding((RelativeLayout) rootView, buttonNoThank,
          buttonNoterBelralio4, buttonNoterBelralio5, buttonOtherTime, buttonSuggestions, textView,
          textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
