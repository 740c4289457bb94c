/*
 * Wraps the dialog_view_optin layout and exposes its ConstraintLayout root twice, as the root and
 * as dialogViewContainer, together with one CustomTextView, two TextViews and two SwitchCompat
 * toggles. inflate builds the tree from the layout and hands it to bind, which fills every field
 * in one pass and throws on the first child it cannot find.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class DialogViewOptinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView: bind casts the root itself rather than looking up a
   * child, so this field has no missing-view check.
   */
  @NonNull
  public final ConstraintLayout dialogViewContainer;

  @NonNull
  public final CustomTextView optinText;

  @NonNull
  public final TextView textviewBelralioPartners;

  @NonNull
  public final TextView textviewBelralioService;

  @NonNull
  public final SwitchCompat toggleButtonBelralioPartners;

  @NonNull
  public final SwitchCompat toggleButtonBelralioService;

  /**
   * Private; instances come only from bind, after all five lookups succeeded.
   */
  private DialogViewOptinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogViewContainer, @NonNull CustomTextView optinText,
      @NonNull TextView textviewBelralioPartners, @NonNull TextView textviewBelralioService,
      @NonNull SwitchCompat toggleButtonBelralioPartners,
      @NonNull SwitchCompat toggleButtonBelralioService) {
    this.rootView = rootView;
    this.dialogViewContainer = dialogViewContainer;
    this.optinText = optinText;
    this.textviewBelralioPartners = textviewBelralioPartners;
    this.textviewBelralioService = textviewBelralioService;
    this.toggleButtonBelralioPartners = toggleButtonBelralioPartners;
    this.toggleButtonBelralioService = toggleButtonBelralioService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewOptinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewOptinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_view_optin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewOptinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // immediately, ahead of any missing-view check.
      ConstraintLayout dialogViewContainer = (ConstraintLayout) rootView;

      id = R.id.optin_text;
      // Each null result breaks out with id still set to the ID just tried;
      // toggle_button_belralio_service is tried last, so it can be reported only when the four
      // views before it exist.
      CustomTextView optinText = ViewBindings.findChildViewById(rootView, id);
      if (optinText == null) {
        break missingId;
      }

      id = R.id.textview_belralio_partners;
      TextView textviewBelralioPartners = ViewBindings.findChildViewById(rootView, id);
      if (textviewBelralioPartners == null) {
        break missingId;
      }

      id = R.id.textview_belralio_service;
      TextView textviewBelralioService = ViewBindings.findChildViewById(rootView, id);
      if (textviewBelralioService == null) {
        break missingId;
      }

      id = R.id.toggle_button_belralio_partners;
      SwitchCompat toggleButtonBelralioPartners = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonBelralioPartners == null) {
        break missingId;
      }

      id = R.id.toggle_button_belralio_service;
      SwitchCompat toggleButtonBelralioService = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonBelralioService == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as dialogViewContainer, so getRoot and that
      // field return one view.
      return new DialogViewOptinBinding((ConstraintLayout) rootView, dialogViewContainer,
          optinText, textviewBelralioPartners, textviewBelralioService, toggleButtonBelralioPartners,
          toggleButtonBelralioService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
