/*
 * Binds R.layout.layout_my_bank_coordinates: the inflate overloads hand the new view to bind,
 * which finds eight child views by ID (two buttons, three text inputs, two text labels and a
 * ScrollView) and passes them with the RelativeLayout root to the private constructor. Callers
 * then use the public fields and getRoot. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID instead of returning a binding.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class LayoutMyBankCoordinatesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonDeleteData;

  @NonNull
  public final CustomButton buttonValidate;

  @NonNull
  public final CustomEditText edittextBankCode;

  @NonNull
  public final CustomEditText edittextBankCodeRib;

  @NonNull
  public final CustomEditText edittextPaypalEmail;

  @NonNull
  public final CustomTextView registrationTitle;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final CustomTextView textviewCatchPhrasePaypal;

  /**
   * Only bind calls this, after each argument was checked for null.
   */
  private LayoutMyBankCoordinatesBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonDeleteData, @NonNull CustomButton buttonValidate,
      @NonNull CustomEditText edittextBankCode, @NonNull CustomEditText edittextBankCodeRib,
      @NonNull CustomEditText edittextPaypalEmail, @NonNull CustomTextView registrationTitle,
      @NonNull ScrollView scrollView1, @NonNull CustomTextView textviewCatchPhrasePaypal) {
    this.rootView = rootView;
    this.buttonDeleteData = buttonDeleteData;
    this.buttonValidate = buttonValidate;
    this.edittextBankCode = edittextBankCode;
    this.edittextBankCodeRib = edittextBankCodeRib;
    this.edittextPaypalEmail = edittextPaypalEmail;
    this.registrationTitle = registrationTitle;
    this.scrollView1 = scrollView1;
    this.textviewCatchPhrasePaypal = textviewCatchPhrasePaypal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyBankCoordinatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyBankCoordinatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent; any
    // attaching is done by addView below, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_my_bank_coordinates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyBankCoordinatesBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id set to the lookup that failed; for example, a missing
    // registration_title exits after five successful lookups, skipping scrollView1 and
    // textview_catch_phrase_paypal.
    missingId: {
      id = R.id.button_delete_data;
      // The result is cast to the declared field type, so a view found under this ID with another
      // class raises ClassCastException.
      CustomButton buttonDeleteData = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteData == null) {
        break missingId;
      }

      id = R.id.button_validate;
      CustomButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidate == null) {
        break missingId;
      }

      id = R.id.edittext_bank_code;
      CustomEditText edittextBankCode = ViewBindings.findChildViewById(rootView, id);
      if (edittextBankCode == null) {
        break missingId;
      }

      id = R.id.edittext_bank_code_rib;
      CustomEditText edittextBankCodeRib = ViewBindings.findChildViewById(rootView, id);
      if (edittextBankCodeRib == null) {
        break missingId;
      }

      id = R.id.edittext_paypal_email;
      CustomEditText edittextPaypalEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextPaypalEmail == null) {
        break missingId;
      }

      id = R.id.registration_title;
      CustomTextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textview_catch_phrase_paypal;
      CustomTextView textviewCatchPhrasePaypal = ViewBindings.findChildViewById(rootView, id);
      if (textviewCatchPhrasePaypal == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the RelativeLayout cast is the last check and
      // throws ClassCastException if the layout root is another type.
      return new LayoutMyBankCoordinatesBinding((RelativeLayout) rootView, buttonDeleteData,
          buttonValidate, edittextBankCode, edittextBankCodeRib, edittextPaypalEmail,
          registrationTitle, scrollView1, textviewCatchPhrasePaypal);
    }
    // getResourceName yields the package:type/entry name of the failed ID for the message; it is
    // looked up only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
