/*
 * Wraps one inflated layout and keeps direct references to its RelativeLayout root and 22 views
 * found under it: five buttons, five text fields, a spinner, six labels, two images and three
 * containers. Both inflate overloads end in bind, which looks up every view by id in a fixed order
 * and passes them all to the private constructor. An instance exists only if every lookup
 * succeeded, so every field stays non-null for the object's life. If a view is missing, bind stops
 * at the first id it cannot find and throws a NullPointerException naming that id.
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

public final class FragmentMaidenListBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot. bind casts the view it receives to
   * RelativeLayout, so a layout whose root has any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once in the constructor. bind has already checked
   * each one for null, so callers can use them without their own null checks.
   */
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
  public final RelativeLayout layoutCustomCard;

  @NonNull
  public final ScrollView scrollAddCustomCard;

  @NonNull
  public final Spinner spinnerBarcodeType;

  @NonNull
  public final TextView textTitleCreateCustomCard;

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
   * Private so that bind is the only way to create an instance, which keeps the non-null guarantee
   * on all 22 views. It only stores the arguments and does no lookups.
   */
  private FragmentMaidenListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonBarcodeScan, @NonNull Button buttonFbConnect,
      @NonNull Button buttonTakePicture, @NonNull Button buttonTwitterConnect,
      @NonNull Button buttonValideCreateCard, @NonNull EditText editTextEnseign,
      @NonNull EditText editTextEnseignDiversInformation, @NonNull EditText editTextFirstname,
      @NonNull EditText editTextName, @NonNull EditText editTextOrInformCardNumber,
      @NonNull ImageView imageAddPictureToYourCard, @NonNull ImageView imageLineUnderConnectButton,
      @NonNull LinearLayout layoutButtons, @NonNull RelativeLayout layoutCustomCard,
      @NonNull ScrollView scrollAddCustomCard, @NonNull Spinner spinnerBarcodeType,
      @NonNull TextView textTitleCreateCustomCard, @NonNull TextView textViewBarcodeType,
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
    this.layoutCustomCard = layoutCustomCard;
    this.scrollAddCustomCard = scrollAddCustomCard;
    this.spinnerBarcodeType = spinnerBarcodeType;
    this.textTitleCreateCustomCard = textTitleCreateCustomCard;
    this.textViewBarcodeType = textViewBarcodeType;
    this.textViewEnseign = textViewEnseign;
    this.textViewFirstname = textViewFirstname;
    this.textViewName = textViewName;
    this.textViewOrInformCardNumber = textViewOrInformCardNumber;
  }

  /**
   * Returns the same root on every call, as the ViewBinding contract requires. This is the view a
   * caller places in its container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere and gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static FragmentMaidenListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaidenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false. LayoutInflater can then build the
    // root's layout parameters for that parent type while leaving the root detached.
    View root = inflater.inflate(R.layout.fragment_maiden_list, parent, false);
    // Attaching here, after inflation, keeps the returned binding built on the inflated root
    // itself. If the inflater attached it, the inflater would return the parent instead. When
    // attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaidenListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Any lookup that returns null jumps out of this block to the error code below and skips
    // construction. Lookups run in the order written, so only the earliest missing view is
    // reported. For example, if both button_fb_connect and spinner_barcode_type are absent, id is
    // R.id.button_fb_connect at the break.
    missingId: {
      id = R.id.button_barcode_scan;
      // The match is returned as the declared type of the local variable. A view with this id but
      // another class would therefore fail with a ClassCastException, not with null.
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

      id = R.id.layout_custom_card;
      RelativeLayout layoutCustomCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomCard == null) {
        break missingId;
      }

      id = R.id.scroll_add_custom_card;
      ScrollView scrollAddCustomCard = ViewBindings.findChildViewById(rootView, id);
      if (scrollAddCustomCard == null) {
        break missingId;
      }

      id = R.id.spinner_barcode_type;
      Spinner spinnerBarcodeType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBarcodeType == null) {
        break missingId;
      }

      id = R.id.text_title_create_custom_card;
      TextView textTitleCreateCustomCard = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCreateCustomCard == null) {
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

      // Reached only after all 22 lookups succeed. The root is cast only at this point.
      return new FragmentMaidenListBinding((RelativeLayout) rootView, buttonBarcodeScan,
          buttonFbConnect, buttonTakePicture, buttonTwitterConnect, buttonValideCreateCard,
          editTextEnseign, editTextEnseignDiversInformation, editTextFirstname, editTextName,
          editTextOrInformCardNumber, imageAddPictureToYourCard, imageLineUnderConnectButton,
          layoutButtons, layoutCustomCard, scrollAddCustomCard, spinnerBarcodeType,
          textTitleCreateCustomCard, textViewBarcodeType, textViewEnseign, textViewFirstname,
          textViewName, textViewOrInformCardNumber);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, in
    // the form package:id/entry, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
