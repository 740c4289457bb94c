/*
 * Resolves the account-form layout, R.layout.layout_my_account, into one object that holds its
 * RelativeLayout root and twenty typed child views as final fields. Either inflate overload leads
 * into bind, which looks up every child by ID and only then calls the private constructor, so an
 * instance exists only when all twenty views were found. Callers read the public fields directly
 * and use getRoot for the view to display. A missing child stops binding with a
 * NullPointerException naming that view's resource ID, so no partly filled binding is returned.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class LayoutMyAccountBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the passed view to RelativeLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView addressTitle;

  @NonNull
  public final CustomEditText edittextAddress;

  @NonNull
  public final CustomEditText edittextAddressBis;

  @NonNull
  public final CustomEditText edittextBirthdate;

  /**
   * Declared as a plain EditText, unlike the other text inputs, so only the platform EditText API
   * is available through this field.
   */
  @NonNull
  public final EditText edittextCity;

  @NonNull
  public final CustomEditText edittextFirstname;

  @NonNull
  public final CustomEditText edittextLastname;

  @NonNull
  public final CustomEditText edittextPhone;

  @NonNull
  public final CustomEditText edittextZipcode;

  @NonNull
  public final ImageView imageviewPictoAccount;

  @NonNull
  public final CustomTextView optinText;

  @NonNull
  public final CustomTextView profilTitle;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Spinner spinnerCivility;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final TextView textviewBelralioPartners;

  @NonNull
  public final TextView textviewBelralioService;

  @NonNull
  public final SwitchCompat toggleButtonBelralioPartners;

  @NonNull
  public final SwitchCompat toggleButtonBelralioService;

  @NonNull
  public final CustomButton updateMyAccountButton;

  private LayoutMyAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView addressTitle, @NonNull CustomEditText edittextAddress,
      @NonNull CustomEditText edittextAddressBis, @NonNull CustomEditText edittextBirthdate,
      @NonNull EditText edittextCity, @NonNull CustomEditText edittextFirstname,
      @NonNull CustomEditText edittextLastname, @NonNull CustomEditText edittextPhone,
      @NonNull CustomEditText edittextZipcode, @NonNull ImageView imageviewPictoAccount,
      @NonNull CustomTextView optinText, @NonNull CustomTextView profilTitle,
      @NonNull ScrollView scrollview, @NonNull Spinner spinnerCivility,
      @NonNull Spinner spinnerCountry, @NonNull TextView textviewBelralioPartners,
      @NonNull TextView textviewBelralioService, @NonNull SwitchCompat toggleButtonBelralioPartners,
      @NonNull SwitchCompat toggleButtonBelralioService, @NonNull CustomButton updateMyAccountButton) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.edittextAddress = edittextAddress;
    this.edittextAddressBis = edittextAddressBis;
    this.edittextBirthdate = edittextBirthdate;
    this.edittextCity = edittextCity;
    this.edittextFirstname = edittextFirstname;
    this.edittextLastname = edittextLastname;
    this.edittextPhone = edittextPhone;
    this.edittextZipcode = edittextZipcode;
    this.imageviewPictoAccount = imageviewPictoAccount;
    this.optinText = optinText;
    this.profilTitle = profilTitle;
    this.scrollview = scrollview;
    this.spinnerCivility = spinnerCivility;
    this.spinnerCountry = spinnerCountry;
    this.textviewBelralioPartners = textviewBelralioPartners;
    this.textviewBelralioService = textviewBelralioService;
    this.toggleButtonBelralioPartners = toggleButtonBelralioPartners;
    this.toggleButtonBelralioService = toggleButtonBelralioService;
    this.updateMyAccountButton = updateMyAccountButton;
  }

  /**
   * Returns the same view that was given to bind, typed as RelativeLayout to meet ViewBinding with
   * a narrower return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is created without layout params from a
    // container; use the three-argument overload when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, which bind
    // can search; the parent, when given, still supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_my_account, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried,
    // skipping the return and reaching the error code below. For example, if edittext_city is
    // absent, the first four lookups succeed, id is R.id.edittext_city at the break, and the
    // fifteen later views are never searched.
    missingId: {
      id = R.id.address_title;
      // The generic result is cast to the declared type, so a view that has this ID but a
      // different class fails with a ClassCastException rather than a null.
      CustomTextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.edittext_address;
      CustomEditText edittextAddress = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddress == null) {
        break missingId;
      }

      id = R.id.edittext_address_bis;
      CustomEditText edittextAddressBis = ViewBindings.findChildViewById(rootView, id);
      if (edittextAddressBis == null) {
        break missingId;
      }

      id = R.id.edittext_birthdate;
      CustomEditText edittextBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (edittextBirthdate == null) {
        break missingId;
      }

      id = R.id.edittext_city;
      EditText edittextCity = ViewBindings.findChildViewById(rootView, id);
      if (edittextCity == null) {
        break missingId;
      }

      id = R.id.edittext_firstname;
      CustomEditText edittextFirstname = ViewBindings.findChildViewById(rootView, id);
      if (edittextFirstname == null) {
        break missingId;
      }

      id = R.id.edittext_lastname;
      CustomEditText edittextLastname = ViewBindings.findChildViewById(rootView, id);
      if (edittextLastname == null) {
        break missingId;
      }

      id = R.id.edittext_phone;
      CustomEditText edittextPhone = ViewBindings.findChildViewById(rootView, id);
      if (edittextPhone == null) {
        break missingId;
      }

      id = R.id.edittext_zipcode;
      CustomEditText edittextZipcode = ViewBindings.findChildViewById(rootView, id);
      if (edittextZipcode == null) {
        break missingId;
      }

      id = R.id.imageview_picto_account;
      ImageView imageviewPictoAccount = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPictoAccount == null) {
        break missingId;
      }

      id = R.id.optin_text;
      CustomTextView optinText = ViewBindings.findChildViewById(rootView, id);
      if (optinText == null) {
        break missingId;
      }

      id = R.id.profil_title;
      CustomTextView profilTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilTitle == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.spinner_civility;
      Spinner spinnerCivility = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCivility == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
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

      id = R.id.update_my_account_button;
      CustomButton updateMyAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (updateMyAccountButton == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the cast of rootView to
      // RelativeLayout happens last, so a wrong root type surfaces only after every child was
      // found.
      return new LayoutMyAccountBinding((RelativeLayout) rootView, addressTitle, edittextAddress,
          edittextAddressBis, edittextBirthdate, edittextCity, edittextFirstname, edittextLastname,
          edittextPhone, edittextZipcode, imageviewPictoAccount, optinText, profilTitle, scrollview,
          spinnerCivility, spinnerCountry, textviewBelralioPartners, textviewBelralioService,
          toggleButtonBelralioPartners, toggleButtonBelralioService, updateMyAccountButton);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // reads like one ending in id/edittext_city instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, in line with the @NonNull contract on the field that could
    // not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
