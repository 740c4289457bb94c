/*
 * Binds layout_modify_my_card to a RelativeLayout root and twenty-two typed descendant views,
 * among them a nested ScrollView, a nested RelativeLayout, a LinearLayout and a Spinner. Both
 * inflate overloads inflate that layout and pass its root to bind, and bind can also be called
 * directly on a hierarchy inflated elsewhere. bind resolves each id in a fixed order and
 * constructs the binding only when all are found; otherwise it throws with the name of the first
 * missing id. Every field is final and non-null, so callers can use them without checks but need a
 * new binding for each inflation.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

/**
 * Construction goes only through bind, so no instance can exist with views that were not looked
 * up.
 */
public final class LayoutModifyMyCustomCardBinding implements ViewBinding {
  /**
   * The outer RelativeLayout passed to bind, separate from layoutModifyCustomCard, which is found
   * among its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonBarcodeScan;

  @NonNull
  public final Button buttonFbConnect;

  @NonNull
  public final Button buttonTakePicture;

  @NonNull
  public final Button buttonTwitterConnect;

  @NonNull
  public final Button buttonValideCreateCard;

  @NonNull
  public final EditText editTextEnseign;

  @NonNull
  public final EditText editTextEnseignDiversInformation;

  @NonNull
  public final EditText editTextFirstname;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextOrInformCardNumber;

  @NonNull
  public final ImageView imageAddPictureToYourCard;

  @NonNull
  public final ImageView imageLineUnderConnectButton;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RelativeLayout layoutModifyCustomCard;

  /**
   * Here the ScrollView is a descendant field rather than the root, unlike the other binding in
   * this package, so scrolling calls go through this field and not through getRoot.
   */
  @NonNull
  public final ScrollView scrollModifyCustomCard;

  /**
   * This class sets no adapter or selection on the spinner; callers supply its items after
   * binding.
   */
  @NonNull
  public final Spinner spinnerBarcodeType;

  @NonNull
  public final TextView textTitleModifyCustomCard;

  @NonNull
  public final TextView textViewBarcodeType;

  @NonNull
  public final TextView textViewEnseign;

  @NonNull
  public final TextView textViewFirstname;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewOrInformCardNumber;

  /**
   * Stores references only; bind must pass them in exactly this parameter order.
   */
  private LayoutModifyMyCustomCardBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonBarcodeScan, @NonNull Button buttonFbConnect,
      @NonNull Button buttonTakePicture, @NonNull Button buttonTwitterConnect,
      @NonNull Button buttonValideCreateCard, @NonNull EditText editTextEnseign,
      @NonNull EditText editTextEnseignDiversInformation, @NonNull EditText editTextFirstname,
      @NonNull EditText editTextName, @NonNull EditText editTextOrInformCardNumber,
      @NonNull ImageView imageAddPictureToYourCard, @NonNull ImageView imageLineUnderConnectButton,
      @NonNull LinearLayout layoutButtons, @NonNull RelativeLayout layoutModifyCustomCard,
      @NonNull ScrollView scrollModifyCustomCard, @NonNull Spinner spinnerBarcodeType,
      @NonNull TextView textTitleModifyCustomCard, @NonNull TextView textViewBarcodeType,
      @NonNull TextView textViewEnseign, @NonNull TextView textViewFirstname,
      @NonNull TextView textViewName, @NonNull TextView textViewOrInformCardNumber) {
    this.rootView = rootView;
    this.buttonBarcodeScan = buttonBarcodeScan;
    this.buttonFbConnect = buttonFbConnect;
    this.buttonTakePicture = buttonTakePicture;
    this.buttonTwitterConnect = buttonTwitterConnect;
    this.buttonValideCreateCard = buttonValideCreateCard;
    this.editTextEnseign = editTextEnseign;
    this.editTextEnseignDiversInformation = editTextEnseignDiversInformation;
    this.editTextFirstname = editTextFirstname;
    this.editTextName = editTextName;
    this.editTextOrInformCardNumber = editTextOrInformCardNumber;
    this.imageAddPictureToYourCard = imageAddPictureToYourCard;
    this.imageLineUnderConnectButton = imageLineUnderConnectButton;
    this.layoutButtons = layoutButtons;
    this.layoutModifyCustomCard = layoutModifyCustomCard;
    this.scrollModifyCustomCard = scrollModifyCustomCard;
    this.spinnerBarcodeType = spinnerBarcodeType;
    this.textTitleModifyCustomCard = textTitleModifyCustomCard;
    this.textViewBarcodeType = textViewBarcodeType;
    this.textViewEnseign = textViewEnseign;
    this.textViewFirstname = textViewFirstname;
    this.textViewName = textViewName;
    this.textViewOrInformCardNumber = textViewOrInformCardNumber;
  }

  /**
   * Returns the RelativeLayout root, the view to attach to a parent or set as the content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no container layout params.
   */
  @NonNull
  public static LayoutModifyMyCustomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation; attaching, when requested, is a plain
   * addView afterwards and needs parent to be non-null.
   */
  @NonNull
  public static LayoutModifyMyCustomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own RelativeLayout root; with true the inflater
    // would return parent, lookups would run over parent's children, and the cast in bind would
    // fail unless parent were itself a RelativeLayout.
    View root = inflater.inflate(R.layout.layout_modify_my_custom_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout at the top of this layout; any other type passes all
   * lookups and then fails the cast at the end with ClassCastException.
   */
  @NonNull
  public static LayoutModifyMyCustomCardBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so the throw below can report it.
    int id;
    // A missing view breaks out here and skips the return; lookup order decides which id is
    // reported, so with button_fb_connect and spinner_barcode_type both missing, only
    // button_fb_connect is named.
    missingId: {
      id = R.id.button_barcode_scan;
      // Searches the root's descendants but not the root itself, returning null on no match rather
      // than throwing.
      Button buttonBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarcodeScan == null) {
        break missingId;
      }

      id = R.id.button_fb_connect;
      Button buttonFbConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonFbConnect == null) {
        break missingId;
      }

      id = R.id.button_take_picture;
      Button buttonTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePicture == null) {
        break missingId;
      }

      id = R.id.button_twitter_connect;
      Button buttonTwitterConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwitterConnect == null) {
        break missingId;
      }

      id = R.id.button_valide_create_card;
      Button buttonValideCreateCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonValideCreateCard == null) {
        break missingId;
      }

      id = R.id.edit_text_enseign;
      EditText editTextEnseign = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnseign == null) {
        break missingId;
      }

      id = R.id.edit_text_enseign_divers_information;
      EditText editTextEnseignDiversInformation = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnseignDiversInformation == null) {
        break missingId;
      }

      id = R.id.edit_text_firstname;
      EditText editTextFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstname == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.edit_text_or_inform_card_number;
      EditText editTextOrInformCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextOrInformCardNumber == null) {
        break missingId;
      }

      id = R.id.image_add_picture_to_your_card;
      ImageView imageAddPictureToYourCard = ViewBindings.findChildViewById(rootView, id);
      if (imageAddPictureToYourCard == null) {
        break missingId;
      }

      id = R.id.image_line_under_connect_button;
      ImageView imageLineUnderConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (imageLineUnderConnectButton == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // Must be a descendant of the root; an id carried by the root view itself cannot satisfy
      // this lookup.
      id = R.id.layout_modify_custom_card;
      RelativeLayout layoutModifyCustomCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifyCustomCard == null) {
        break missingId;
      }

      id = R.id.scroll_modify_custom_card;
      ScrollView scrollModifyCustomCard = ViewBindings.findChildViewById(rootView, id);
      if (scrollModifyCustomCard == null) {
        break missingId;
      }

      id = R.id.spinner_barcode_type;
      Spinner spinnerBarcodeType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBarcodeType == null) {
        break missingId;
      }

      id = R.id.text_title_modify_custom_card;
      TextView textTitleModifyCustomCard = ViewBindings.findChildViewById(rootView, id);
      if (textTitleModifyCustomCard == null) {
        break missingId;
      }

      id = R.id.text_view_barcode_type;
      TextView textViewBarcodeType = ViewBindings.findChildViewById(rootView, id);
      if (textViewBarcodeType == null) {
        break missingId;
      }

      id = R.id.text_view_enseign;
      TextView textViewEnseign = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnseign == null) {
        break missingId;
      }

      id = R.id.text_view_firstname;
      TextView textViewFirstname = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstname == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_or_inform_card_number;
      TextView textViewOrInformCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrInformCardNumber == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups; many adjacent parameters share a type, so a
      // reordered argument would compile and quietly bind the wrong view.
      return new LayoutModifyMyCustomCardBinding((RelativeLayout) rootView, buttonBarcodeScan,
          buttonFbConnect, buttonTakePicture, buttonTwitterConnect, buttonValideCreateCard,
          editTextEnseign, editTextEnseignDiversInformation, editTextFirstname, editTextName,
          editTextOrInformCardNumber, imageAddPictureToYourCard, imageLineUnderConnectButton,
          layoutButtons, layoutModifyCustomCard, scrollModifyCustomCard, spinnerBarcodeType,
          textTitleModifyCustomCard, textViewBarcodeType, textViewEnseign, textViewFirstname,
          textViewName, textViewOrInformCardNumber);
    }
    // Turns the numeric id into its full resource name for the message; getResourceName throws if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time so no field is ever left null for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
