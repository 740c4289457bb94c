/*
 * Holds typed, non-null references to the views of the fragment_registration layout, so callers
 * reach them as fields instead of by repeated id lookups. The static inflate methods turn the
 * layout resource into a view tree and hand its root to bind. bind looks up each of the 23
 * required child views by id and only then calls the private constructor. If any id is absent,
 * bind throws instead of returning a partly filled object, so every public field is set once an
 * instance exists.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.zalbevo.override.CustomTextView;
import com.facebook.login.widget.LoginButton;
import com.belralio.novactive.R;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from; a fresh inflation needs a fresh binding.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoginButton authButton;

  @NonNull
  public final ConstraintLayout cguContainer;

  @NonNull
  public final RelativeLayout containerRelativeLayout;

  @NonNull
  public final LinearLayout createCardTextContainer;

  @NonNull
  public final CustomEditText edittextEmail;

  @NonNull
  public final CustomEditText edittextPasswordConfirmation;

  @NonNull
  public final CustomEditText edittextSearch;

  @NonNull
  public final RelativeLayout facebookButtonContainer;

  @NonNull
  public final GoogleSignInButton googleSignInButton;

  @NonNull
  public final ConstraintLayout optinContainer;

  @NonNull
  public final CustomTextView optinText;

  @NonNull
  public final ConstraintLayout partnersContainer;

  @NonNull
  public final CustomTextView registrationTitle;

  @NonNull
  public final RelativeLayout relativelayoutForm;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final CustomTextView textviewBelralioCgu;

  @NonNull
  public final CustomTextView textviewBelralioPartners;

  @NonNull
  public final CustomTextView textviewBelralioPrivacyPolicy;

  @NonNull
  public final CustomTextView textviewBelralioService;

  @NonNull
  public final SwitchCompat toggleButtonBelralioCgu;

  @NonNull
  public final SwitchCompat toggleButtonBelralioPartners;

  @NonNull
  public final SwitchCompat toggleButtonBelralioService;

  @NonNull
  public final CustomButton updateMyAccountButton;

  /**
   * Private so that bind is the only way to obtain an instance; it stores its arguments as given
   * without checking them.
   */
  private FragmentRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginButton authButton, @NonNull ConstraintLayout cguContainer,
      @NonNull RelativeLayout containerRelativeLayout,
      @NonNull LinearLayout createCardTextContainer, @NonNull CustomEditText edittextEmail,
      @NonNull CustomEditText edittextPasswordConfirmation, @NonNull CustomEditText edittextSearch,
      @NonNull RelativeLayout facebookButtonContainer, @NonNull GoogleSignInButton googleSignInButton,
      @NonNull ConstraintLayout optinContainer, @NonNull CustomTextView optinText,
      @NonNull ConstraintLayout partnersContainer, @NonNull CustomTextView registrationTitle,
      @NonNull RelativeLayout relativelayoutForm, @NonNull ScrollView scrollView1,
      @NonNull CustomTextView textviewBelralioCgu, @NonNull CustomTextView textviewBelralioPartners,
      @NonNull CustomTextView textviewBelralioPrivacyPolicy,
      @NonNull CustomTextView textviewBelralioService, @NonNull SwitchCompat toggleButtonBelralioCgu,
      @NonNull SwitchCompat toggleButtonBelralioPartners,
      @NonNull SwitchCompat toggleButtonBelralioService,
      @NonNull CustomButton updateMyAccountButton) {
    this.rootView = rootView;
    this.authButton = authButton;
    this.cguContainer = cguContainer;
    this.containerRelativeLayout = containerRelativeLayout;
    this.createCardTextContainer = createCardTextContainer;
    this.edittextEmail = edittextEmail;
    this.edittextPasswordConfirmation = edittextPasswordConfirmation;
    this.edittextSearch = edittextSearch;
    this.facebookButtonContainer = facebookButtonContainer;
    this.googleSignInButton = googleSignInButton;
    this.optinContainer = optinContainer;
    this.optinText = optinText;
    this.partnersContainer = partnersContainer;
    this.registrationTitle = registrationTitle;
    this.relativelayoutForm = relativelayoutForm;
    this.scrollView1 = scrollView1;
    this.textviewBelralioCgu = textviewBelralioCgu;
    this.textviewBelralioPartners = textviewBelralioPartners;
    this.textviewBelralioPrivacyPolicy = textviewBelralioPrivacyPolicy;
    this.textviewBelralioService = textviewBelralioService;
    this.toggleButtonBelralioCgu = toggleButtonBelralioCgu;
    this.toggleButtonBelralioPartners = toggleButtonBelralioPartners;
    this.toggleButtonBelralioService = toggleButtonBelralioService;
    this.updateMyAccountButton = updateMyAccountButton;
  }

  /**
   * Returns the root object stored at bind time; no view is created or looked up here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root's layout attributes get no container to build LayoutParams
   * from, and the view is not attached, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies the LayoutParams for the root even when attachToParent is false;
   * attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
   */
  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout's own root rather than parent, and
    // attaching is done separately below; bind therefore receives the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start from the new root, not from parent, so they only see this layout's views.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided its root is a RelativeLayout with children
   * carrying all 23 ids; a root of another type passes the lookups but fails the final cast with
   * ClassCastException.
   */
  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code after it;
    // reaching the return at its end means every view was found. The String local named missingId
    // below does not clash with the label, since Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // id is overwritten before each lookup so that, after a break, it still holds the id that
      // failed. ViewBindings.findChildViewById searches the root's descendants and returns null
      // when nothing matches.
      id = R.id.authButton;
      LoginButton authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.cgu_container;
      ConstraintLayout cguContainer = ViewBindings.findChildViewById(rootView, id);
      if (cguContainer == null) {
        break missingId;
      }

      id = R.id.containerRelativeLayout;
      RelativeLayout containerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.create_card_text_container;
      LinearLayout createCardTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (createCardTextContainer == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      CustomEditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_password_confirmation;
      CustomEditText edittextPasswordConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (edittextPasswordConfirmation == null) {
        break missingId;
      }

      id = R.id.edittext_Search;
      CustomEditText edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.facebookButtonContainer;
      RelativeLayout facebookButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookButtonContainer == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      GoogleSignInButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.optin_container;
      ConstraintLayout optinContainer = ViewBindings.findChildViewById(rootView, id);
      if (optinContainer == null) {
        break missingId;
      }

      id = R.id.optin_text;
      CustomTextView optinText = ViewBindings.findChildViewById(rootView, id);
      if (optinText == null) {
        break missingId;
      }

      id = R.id.partners_container;
      ConstraintLayout partnersContainer = ViewBindings.findChildViewById(rootView, id);
      if (partnersContainer == null) {
        break missingId;
      }

      id = R.id.registration_title;
      CustomTextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      id = R.id.relativelayout_form;
      RelativeLayout relativelayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutForm == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textview_belralio_cgu;
      CustomTextView textviewBelralioCgu = ViewBindings.findChildViewById(rootView, id);
      if (textviewBelralioCgu == null) {
        break missingId;
      }

      id = R.id.textview_belralio_partners;
      CustomTextView textviewBelralioPartners = ViewBindings.findChildViewById(rootView, id);
      if (textviewBelralioPartners == null) {
        break missingId;
      }

      id = R.id.textview_belralio_privacy_policy;
      CustomTextView textviewBelralioPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textviewBelralioPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.textview_belralio_service;
      CustomTextView textviewBelralioService = ViewBindings.findChildViewById(rootView, id);
      if (textviewBelralioService == null) {
        break missingId;
      }

      id = R.id.toggle_button_belralio_cgu;
      SwitchCompat toggleButtonBelralioCgu = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonBelralioCgu == null) {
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

      id = R.id.update_my_account_button;
      CustomButton updateMyAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (updateMyAccountButton == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; none of the lookups above inspect it.
      return new FragmentRegistrationBinding((RelativeLayout) rootView, authButton, cguContainer,
          containerRelativeLayout, createCardTextContainer, edittextEmail,
          edittextPasswordConfirmation, edittextSearch, facebookButtonContainer, googleSignInButton,
          optinContainer, optinText, partnersContainer, registrationTitle, relativelayoutForm,
          scrollView1, textviewBelralioCgu, textviewBelralioPartners, textviewBelralioPrivacyPolicy,
          textviewBelralioService, toggleButtonBelralioCgu, toggleButtonBelralioPartners,
          toggleButtonBelralioService, updateMyAccountButton);
    }
    // getResourceName turns the numeric id into a readable package:type/name string. For example,
    // a layout without the email field yields a message ending in id/edittext_email.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised at bind time, so a mismatch between this class and its layout shows
    // up here rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
