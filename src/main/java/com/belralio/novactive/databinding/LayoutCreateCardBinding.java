/*
 * Gives typed access to the card-creation screen's buttons, text fields, labels, image and
 * containers, so callers need no findViewById calls of their own. Both inflate overloads load the
 * layout resource and end in bind; a caller holding an already inflated tree can call bind
 * directly. bind searches below the root for sixteen children in a fixed order and creates the
 * binding only when every one was found. Otherwise it stops at the first absent child and throws a
 * NullPointerException that names that id.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

/**
 * Every field is final and set once by the private constructor. Only bind calls it, and only after
 * all lookups succeeded, so no public field of an instance is ever null.
 */
public final class LayoutCreateCardBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout to fill this field, so a root of another type
   * fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonScanBarcode;

  @NonNull
  public final Button buttonValidateCreateYourCard;

  @NonNull
  public final EditText editTextDiversInformationCreateYourCard;

  @NonNull
  public final EditText editTextMotDePassePoints;

  @NonNull
  public final EditText editTextUserFirstnameCreateYourCard;

  @NonNull
  public final EditText editTextUserInformNumberCreateYourCard;

  @NonNull
  public final EditText editTextUserNameCreateYourCard;

  @NonNull
  public final EditText editTextUtilisateurPoints;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageCreateYourCard;

  @NonNull
  public final RelativeLayout layoutChampsPoints;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textViewFirstnameCreateYourCard;

  @NonNull
  public final TextView textViewInformNumberCreateYourCard;

  @NonNull
  public final TextView textViewInfosSoldPoints;

  @NonNull
  public final TextView titleCreateYourCard;

  /**
   * Only stores references and checks nothing, because bind has already rejected any absent view
   * before it gets here.
   */
  private LayoutCreateCardBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonScanBarcode,
      @NonNull Button buttonValidateCreateYourCard,
      @NonNull EditText editTextDiversInformationCreateYourCard,
      @NonNull EditText editTextMotDePassePoints,
      @NonNull EditText editTextUserFirstnameCreateYourCard,
      @NonNull EditText editTextUserInformNumberCreateYourCard,
      @NonNull EditText editTextUserNameCreateYourCard,
      @NonNull EditText editTextUtilisateurPoints, @NonNull RelativeLayout header,
      @NonNull ImageView imageCreateYourCard, @NonNull RelativeLayout layoutChampsPoints,
      @NonNull ScrollView scrollView1, @NonNull TextView textViewFirstnameCreateYourCard,
      @NonNull TextView textViewInformNumberCreateYourCard,
      @NonNull TextView textViewInfosSoldPoints, @NonNull TextView titleCreateYourCard) {
    this.rootView = rootView;
    this.buttonScanBarcode = buttonScanBarcode;
    this.buttonValidateCreateYourCard = buttonValidateCreateYourCard;
    this.editTextDiversInformationCreateYourCard = editTextDiversInformationCreateYourCard;
    this.editTextMotDePassePoints = editTextMotDePassePoints;
    this.editTextUserFirstnameCreateYourCard = editTextUserFirstnameCreateYourCard;
    this.editTextUserInformNumberCreateYourCard = editTextUserInformNumberCreateYourCard;
    this.editTextUserNameCreateYourCard = editTextUserNameCreateYourCard;
    this.editTextUtilisateurPoints = editTextUtilisateurPoints;
    this.header = header;
    this.imageCreateYourCard = imageCreateYourCard;
    this.layoutChampsPoints = layoutChampsPoints;
    this.scrollView1 = scrollView1;
    this.textViewFirstnameCreateYourCard = textViewFirstnameCreateYourCard;
    this.textViewInformNumberCreateYourCard = textViewInformNumberCreateYourCard;
    this.textViewInfosSoldPoints = textViewInfosSoldPoints;
    this.titleCreateYourCard = titleCreateYourCard;
  }

  /**
   * Returns the exact RelativeLayout that was passed to bind, which is the view a caller hands to
   * setContentView or adds to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static LayoutCreateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root's layout parameters are resolved against
   * it; attaching is a separate addView step. When attachToParent is true the parent must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static LayoutCreateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, and bind receives the RelativeLayout it casts.
    View root = inflater.inflate(R.layout.layout_create_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the scan button is found but the validate button is not, the block is left with id
   * still holding R.id.button_validate_create_your_card, and the later fields are never searched.
   */
  @NonNull
  public static LayoutCreateCardBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the missing view's id.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants but never the root
      // itself, so an id placed on the root counts as missing.
      id = R.id.button_scan_barcode;
      Button buttonScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanBarcode == null) {
        break missingId;
      }

      id = R.id.button_validate_create_your_card;
      Button buttonValidateCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidateCreateYourCard == null) {
        break missingId;
      }

      id = R.id.edit_text_divers_information_create_your_card;
      EditText editTextDiversInformationCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (editTextDiversInformationCreateYourCard == null) {
        break missingId;
      }

      id = R.id.edit_text_mot_de_passe_points;
      EditText editTextMotDePassePoints = ViewBindings.findChildViewById(rootView, id);
      if (editTextMotDePassePoints == null) {
        break missingId;
      }

      id = R.id.edit_text_user_firstname_create_your_card;
      EditText editTextUserFirstnameCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserFirstnameCreateYourCard == null) {
        break missingId;
      }

      id = R.id.edit_text_user_inform_number_create_your_card;
      EditText editTextUserInformNumberCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserInformNumberCreateYourCard == null) {
        break missingId;
      }

      id = R.id.edit_text_user_name_create_your_card;
      EditText editTextUserNameCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserNameCreateYourCard == null) {
        break missingId;
      }

      id = R.id.edit_text_utilisateur_points;
      EditText editTextUtilisateurPoints = ViewBindings.findChildViewById(rootView, id);
      if (editTextUtilisateurPoints == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_create_your_card;
      ImageView imageCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCreateYourCard == null) {
        break missingId;
      }

      id = R.id.layout_champs_points;
      RelativeLayout layoutChampsPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutChampsPoints == null) {
        break missingId;
      }

      // If two views below the root shared this id, the one under the earliest child of the root
      // would be returned.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.text_view_firstname_create_your_card;
      TextView textViewFirstnameCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstnameCreateYourCard == null) {
        break missingId;
      }

      id = R.id.text_view_inform_number_create_your_card;
      TextView textViewInformNumberCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformNumberCreateYourCard == null) {
        break missingId;
      }

      id = R.id.text_view_infos_sold_points;
      TextView textViewInfosSoldPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfosSoldPoints == null) {
        break missingId;
      }

      id = R.id.title_create_your_card;
      TextView titleCreateYourCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCreateYourCard == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeeded, so an absent child is reported
      // before a wrong root type is.
      return new LayoutCreateCardBinding((RelativeLayout) rootView, buttonScanBarcode,
          buttonValidateCreateYourCard, editTextDiversInformationCreateYourCard,
          editTextMotDePassePoints, editTextUserFirstnameCreateYourCard,
          editTextUserInformNumberCreateYourCard, editTextUserNameCreateYourCard,
          editTextUtilisateurPoints, header, imageCreateYourCard, layoutChampsPoints, scrollView1,
          textViewFirstnameCreateYourCard, textViewInformNumberCreateYourCard,
          textViewInfosSoldPoints, titleCreateYourCard);
    }
    // Reached only through a break, so id holds the id of the lookup that failed; getResourceName
    // turns it into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so nothing warns at compile time; a layout edit that removes or
    // renames one of these ids shows up only when this screen is bound at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
