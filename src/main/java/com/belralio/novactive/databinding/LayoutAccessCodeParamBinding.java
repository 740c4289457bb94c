/*
 * Binds the access code settings layout to typed fields. inflate builds the tree from
 * R.layout.layout_access_code_param, and bind gathers eight children under the RelativeLayout
 * root: two CustomEditText fields, a SwitchCompat, a CustomButton, a ScrollView, a CustomTextView
 * and two separator views. Every field is final and filled once through the private constructor.
 * Callers therefore get either a binding with all eight views or an exception naming the first
 * missing id.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class LayoutAccessCodeParamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonValidate;

  @NonNull
  public final CustomEditText edittextConfirmCodeAccess;

  @NonNull
  public final CustomEditText edittextEntreCodeAccess;

  @NonNull
  public final SwitchCompat enableAccesscode;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final CustomTextView subtitle;

  /**
   * Declared as plain View, so any view type with this id satisfies bind; no narrower cast is
   * applied to it.
   */
  @NonNull
  public final View viewSeparatorBar;

  @NonNull
  public final View viewSeparatorBar2;

  private LayoutAccessCodeParamBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonValidate, @NonNull CustomEditText edittextConfirmCodeAccess,
      @NonNull CustomEditText edittextEntreCodeAccess, @NonNull SwitchCompat enableAccesscode,
      @NonNull ScrollView scrollView1, @NonNull CustomTextView subtitle,
      @NonNull View viewSeparatorBar, @NonNull View viewSeparatorBar2) {
    this.rootView = rootView;
    this.buttonValidate = buttonValidate;
    this.edittextConfirmCodeAccess = edittextConfirmCodeAccess;
    this.edittextEntreCodeAccess = edittextEntreCodeAccess;
    this.enableAccesscode = enableAccesscode;
    this.scrollView1 = scrollView1;
    this.subtitle = subtitle;
    this.viewSeparatorBar = viewSeparatorBar;
    this.viewSeparatorBar2 = viewSeparatorBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccessCodeParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached, and its layout attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccessCodeParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. parent is passed only
    // for layout parameters, and attachment happens once, through addView.
    View root = inflater.inflate(R.layout.layout_access_code_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccessCodeParamBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so when a break leaves the block, id identifies
      // exactly the lookup that failed.
      id = R.id.button_validate;
      CustomButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidate == null) {
        break missingId;
      }

      id = R.id.edittext_confirm_code_access;
      CustomEditText edittextConfirmCodeAccess = ViewBindings.findChildViewById(rootView, id);
      if (edittextConfirmCodeAccess == null) {
        break missingId;
      }

      id = R.id.edittext_entre_code_access;
      CustomEditText edittextEntreCodeAccess = ViewBindings.findChildViewById(rootView, id);
      if (edittextEntreCodeAccess == null) {
        break missingId;
      }

      id = R.id.enable_accesscode;
      // findChildViewById casts its result to the declared type. If the view with this id is not a
      // SwitchCompat, a ClassCastException is thrown here rather than the missing-view exception.
      SwitchCompat enableAccesscode = ViewBindings.findChildViewById(rootView, id);
      if (enableAccesscode == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.view_separator_bar;
      View viewSeparatorBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorBar == null) {
        break missingId;
      }

      id = R.id.view_separator_bar_2;
      View viewSeparatorBar2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorBar2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the root must itself be a
      // RelativeLayout for the cast to succeed.
      return new LayoutAccessCodeParamBinding((RelativeLayout) rootView, buttonValidate,
          edittextConfirmCodeAccess, edittextEntreCodeAccess, enableAccesscode, scrollView1,
          subtitle, viewSeparatorBar, viewSeparatorBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
