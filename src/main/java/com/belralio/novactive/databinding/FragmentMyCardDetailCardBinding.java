/*
 * Holds the RelativeLayout root of one layout plus 23 views beneath it: containers, four
 * CustomButton views, several CustomTextView labels, a plain Button, images and a ScrollView. Each
 * inflate overload inflates the layout and hands the result to bind. bind resolves all 23 ids in a
 * fixed order and either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find. Every field is final and set once by the private constructor, so an
 * instance never changes which views it refers to.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class FragmentMyCardDetailCardBinding implements ViewBinding {
  /**
   * The declared type matches the cast bind applies to the root. A layout with a different root
   * type therefore fails inside bind, not later.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind guarantees every public view is non-null. Each declared type must match the class used in
   * the layout, because each lookup assigns the found view to that type.
   */
  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final RelativeLayout barcodeContainer;

  @NonNull
  public final ConstraintLayout brightnessContainer;

  /**
   * The four buttons are looked up as CustomButton, while goToBrightness is looked up as a plain
   * Button.
   */
  @NonNull
  public final CustomButton buttonCatalog;

  @NonNull
  public final CustomButton buttonDelete;

  @NonNull
  public final CustomButton buttonEdit;

  @NonNull
  public final CustomButton buttonShow;

  @NonNull
  public final CustomTextView cardLabel;

  @NonNull
  public final RelativeLayout cardNumberContainer;

  @NonNull
  public final Button goToBrightness;

  @NonNull
  public final ImageView imageviewCard;

  @NonNull
  public final RelativeLayout imageviewContainer;

  @NonNull
  public final ImageView infoIc;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RelativeLayout nameContainer;

  @NonNull
  public final ImageView pictoBarcode;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final CustomTextView solde;

  @NonNull
  public final ConstraintLayout soldeContainer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final CustomTextView textViewCodeBar;

  @NonNull
  public final CustomTextView textviewFirstname;

  @NonNull
  public final CustomTextView textviewLastname;

  /**
   * Only bind calls this constructor, after all 23 lookups have succeeded. It copies references
   * and performs no checks.
   */
  private FragmentMyCardDetailCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull RelativeLayout barcodeContainer,
      @NonNull ConstraintLayout brightnessContainer, @NonNull CustomButton buttonCatalog,
      @NonNull CustomButton buttonDelete, @NonNull CustomButton buttonEdit,
      @NonNull CustomButton buttonShow, @NonNull CustomTextView cardLabel,
      @NonNull RelativeLayout cardNumberContainer, @NonNull Button goToBrightness,
      @NonNull ImageView imageviewCard, @NonNull RelativeLayout imageviewContainer,
      @NonNull ImageView infoIc, @NonNull LinearLayout layoutButtons,
      @NonNull RelativeLayout nameContainer, @NonNull ImageView pictoBarcode,
      @NonNull ScrollView scrollView1, @NonNull CustomTextView solde,
      @NonNull ConstraintLayout soldeContainer, @NonNull TextView textView2,
      @NonNull CustomTextView textViewCodeBar, @NonNull CustomTextView textviewFirstname,
      @NonNull CustomTextView textviewLastname) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.barcodeContainer = barcodeContainer;
    this.brightnessContainer = brightnessContainer;
    this.buttonCatalog = buttonCatalog;
    this.buttonDelete = buttonDelete;
    this.buttonEdit = buttonEdit;
    this.buttonShow = buttonShow;
    this.cardLabel = cardLabel;
    this.cardNumberContainer = cardNumberContainer;
    this.goToBrightness = goToBrightness;
    this.imageviewCard = imageviewCard;
    this.imageviewContainer = imageviewContainer;
    this.infoIc = infoIc;
    this.layoutButtons = layoutButtons;
    this.nameContainer = nameContainer;
    this.pictoBarcode = pictoBarcode;
    this.scrollView1 = scrollView1;
    this.solde = solde;
    this.soldeContainer = soldeContainer;
    this.textView2 = textView2;
    this.textViewCodeBar = textViewCodeBar;
    this.textviewFirstname = textviewFirstname;
    this.textviewLastname = textviewLastname;
  }

  /**
   * Returns the RelativeLayout stored at construction, the same object on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root stays detached and gets no layout parameters
   * derived from a parent.
   */
  @NonNull
  public static FragmentMyCardDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCardDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root layout parameters suited to
    // that parent without attaching it. Attachment, if requested, happens next, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_card_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree already inflated from this layout. The tree must have a RelativeLayout root
   * and contain every listed id.
   */
  @NonNull
  public static FragmentMyCardDetailCardBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, which is how the error path knows which view was missing.
    int id;
    // A null lookup jumps past the constructor call to the throw. For example, if only info_ic is
    // absent, the 12 lookups before it succeed, id is R.id.info_ic at the break, and the later ids
    // are never searched.
    missingId: {
      id = R.id.adContainer;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.barcode_container;
      RelativeLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      id = R.id.brightness_container;
      ConstraintLayout brightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (brightnessContainer == null) {
        break missingId;
      }

      id = R.id.button_catalog;
      CustomButton buttonCatalog = ViewBindings.findChildViewById(rootView, id);
      if (buttonCatalog == null) {
        break missingId;
      }

      id = R.id.button_delete;
      CustomButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_edit;
      CustomButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_show;
      CustomButton buttonShow = ViewBindings.findChildViewById(rootView, id);
      if (buttonShow == null) {
        break missingId;
      }

      id = R.id.card_label;
      CustomTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.card_number_container;
      RelativeLayout cardNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberContainer == null) {
        break missingId;
      }

      id = R.id.goToBrightness;
      Button goToBrightness = ViewBindings.findChildViewById(rootView, id);
      if (goToBrightness == null) {
        break missingId;
      }

      id = R.id.imageview_card;
      ImageView imageviewCard = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCard == null) {
        break missingId;
      }

      id = R.id.imageview_container;
      RelativeLayout imageviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageviewContainer == null) {
        break missingId;
      }

      id = R.id.info_ic;
      ImageView infoIc = ViewBindings.findChildViewById(rootView, id);
      if (infoIc == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.name_container;
      RelativeLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.picto_barcode;
      ImageView pictoBarcode = ViewBindings.findChildViewById(rootView, id);
      if (pictoBarcode == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.solde;
      CustomTextView solde = ViewBindings.findChildViewById(rootView, id);
      if (solde == null) {
        break missingId;
      }

      id = R.id.solde_container;
      ConstraintLayout soldeContainer = ViewBindings.findChildViewById(rootView, id);
      if (soldeContainer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_code_bar;
      CustomTextView textViewCodeBar = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodeBar == null) {
        break missingId;
      }

      id = R.id.textview_firstname;
      CustomTextView textviewFirstname = ViewBindings.findChildViewById(rootView, id);
      if (textviewFirstname == null) {
        break missingId;
      }

      id = R.id.textview_lastname;
      CustomTextView textviewLastname = ViewBindings.findChildViewById(rootView, id);
      if (textviewLastname == null) {
        break missingId;
      }

      // The root is cast last, after every child has been found.
      return new FragmentMyCardDetailCardBinding((RelativeLayout) rootView, adContainer,
          barcodeContainer, brightnessContainer, buttonCatalog, buttonDelete, buttonEdit,
          buttonShow, cardLabel, cardNumberContainer, goToBrightness, imageviewCard,
          imageviewContainer, infoIc, layoutButtons, nameContainer, pictoBarcode, scrollView1, solde,
          soldeContainer, textView2, textViewCodeBar, textviewFirstname, textviewLastname);
    }
    // Turns the stored numeric id into its resource name. In the example above, the message then
    // ends with package:id/info_ic.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
