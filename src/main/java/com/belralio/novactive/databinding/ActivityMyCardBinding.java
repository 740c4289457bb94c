/*
 * Holds typed references to the views of the activity_my_card layout. A caller gets an instance
 * from either inflate overload or by calling bind on a view that already contains the layout.
 * Every path ends in bind, which looks up 37 child views by id under the root and passes them,
 * with the root, to the private constructor. Once built, the object exposes only its final fields
 * and getRoot, and no method changes them. If any one view is absent or has an unexpected class,
 * bind throws and no binding is produced.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding, whose only required method is getRoot. Because the constructor is
 * private, the static factories below are the only way to create an instance.
 */
public final class ActivityMyCardBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. Bind casts the view it receives to RelativeLayout
   * before storing it, so a layout whose root is another class fails with ClassCastException in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and is set once by the constructor with a view that bind has
   * already checked for null, so callers can read these fields without null checks.
   */
  @NonNull
  public final ConstraintLayout actionsContainer;

  @NonNull
  public final RelativeLayout actionsTitle;

  @NonNull
  public final ImageView actionsTitleImg;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ConstraintLayout barcodeContainer;

  @NonNull
  public final ConstraintLayout barcodeContent;

  @NonNull
  public final Button brightnessButton;

  @NonNull
  public final ConstraintLayout brightnessContainer;

  /**
   * CustomTextView is a class from a separate package. The views under the ids cardName,
   * cardNumber, leftText2, names and savingsTextView must be that class or a subclass, or bind
   * fails when it assigns them.
   */
  @NonNull
  public final CustomTextView cardName;

  @NonNull
  public final CustomTextView cardNumber;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RelativeLayout deleteActionsContainer;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final ImageButton editImageButton;

  @NonNull
  public final ConstraintLayout flashOffersContainer;

  @NonNull
  public final RecyclerView flashOffersRecyclerView;

  @NonNull
  public final RelativeLayout flashOffersTitle;

  @NonNull
  public final ImageView flashOffersTitleImg;

  @NonNull
  public final ConstraintLayout informationsContainer;

  @NonNull
  public final ImageButton infosImageButton;

  /**
   * The id resource is layout_app_bar and the field name is that id in camel case, just as
   * pictoBarcode comes from picto_barcode; search the layout for the underscore form.
   */
  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final CustomTextView leftText2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed ConstraintLayout, not LinearLayout as the field linearLayout is, so bind requires the
   * view with id linearLayout2 to be a ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ImageView myCardImageView;

  @NonNull
  public final CustomTextView names;

  @NonNull
  public final ImageView pictoBarcode;

  @NonNull
  public final RelativeLayout saveActionsContainer;

  @NonNull
  public final ImageButton saveImageButton;

  @NonNull
  public final RelativeLayout savingsContainer;

  @NonNull
  public final CustomTextView savingsTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout updateActionsContainer;

  @NonNull
  public final ImageButton zoomImageButton;

  /**
   * Private and free of checks: it trusts bind to pass 37 non-null views in parameter order and
   * only stores them. Adding a view therefore means changing the field list, this signature, the
   * assignments and the call in bind together.
   */
  private ActivityMyCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout actionsContainer, @NonNull RelativeLayout actionsTitle,
      @NonNull ImageView actionsTitleImg, @NonNull RelativeLayout adContainer,
      @NonNull ConstraintLayout barcodeContainer, @NonNull ConstraintLayout barcodeContent,
      @NonNull Button brightnessButton, @NonNull ConstraintLayout brightnessContainer,
      @NonNull CustomTextView cardName, @NonNull CustomTextView cardNumber,
      @NonNull ConstraintLayout constraintLayout, @NonNull RelativeLayout deleteActionsContainer,
      @NonNull ImageButton deleteImageButton, @NonNull ImageButton editImageButton,
      @NonNull ConstraintLayout flashOffersContainer, @NonNull RecyclerView flashOffersRecyclerView,
      @NonNull RelativeLayout flashOffersTitle, @NonNull ImageView flashOffersTitleImg,
      @NonNull ConstraintLayout informationsContainer, @NonNull ImageButton infosImageButton,
      @NonNull AppBarLayout layoutAppBar, @NonNull CustomTextView leftText2,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout linearLayout2,
      @NonNull ConstraintLayout loadingContainer, @NonNull ImageView myCardImageView,
      @NonNull CustomTextView names, @NonNull ImageView pictoBarcode,
      @NonNull RelativeLayout saveActionsContainer, @NonNull ImageButton saveImageButton,
      @NonNull RelativeLayout savingsContainer, @NonNull CustomTextView savingsTextView,
      @NonNull ScrollView scrollView, @NonNull TextView textView2, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout updateActionsContainer, @NonNull ImageButton zoomImageButton) {
    // The stores follow the parameter order, and because the fields are final this is the only
    // place they are assigned.
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.actionsTitle = actionsTitle;
    this.actionsTitleImg = actionsTitleImg;
    this.adContainer = adContainer;
    this.barcodeContainer = barcodeContainer;
    this.barcodeContent = barcodeContent;
    this.brightnessButton = brightnessButton;
    this.brightnessContainer = brightnessContainer;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.constraintLayout = constraintLayout;
    this.deleteActionsContainer = deleteActionsContainer;
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.flashOffersContainer = flashOffersContainer;
    this.flashOffersRecyclerView = flashOffersRecyclerView;
    this.flashOffersTitle = flashOffersTitle;
    this.flashOffersTitleImg = flashOffersTitleImg;
    this.informationsContainer = informationsContainer;
    this.infosImageButton = infosImageButton;
    this.layoutAppBar = layoutAppBar;
    this.leftText2 = leftText2;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.loadingContainer = loadingContainer;
    this.myCardImageView = myCardImageView;
    this.names = names;
    this.pictoBarcode = pictoBarcode;
    this.saveActionsContainer = saveActionsContainer;
    this.saveImageButton = saveImageButton;
    this.savingsContainer = savingsContainer;
    this.savingsTextView = savingsTextView;
    this.scrollView = scrollView;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.updateActionsContainer = updateActionsContainer;
    this.zoomImageButton = zoomImageButton;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, which Java allows for overrides, so
   * callers get the layout root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching. With a null parent the
   * inflater builds no layout params for the root, so the caller decides how to place the detached
   * view.
   */
  @NonNull
  public static ActivityMyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates a fresh view tree on each call and binds it. When parent is given, it supplies layout
   * params for the root and, if requested, also receives the new view.
   */
  @NonNull
  public static ActivityMyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent.
    // Bind needs that root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_my_card, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException
    // before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout. rootView must be a RelativeLayout that
   * contains each id searched below, and nothing is created or attached here.
   */
  @NonNull
  public static ActivityMyCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Inside the labeled block, each break skips the return and jumps past the block while id
    // still holds the id last tried. Example: if both actionsTitle and toolbar were absent, the
    // search stops at actionsTitle, no later lookup runs, and only actionsTitle is named in the
    // error.
    missingId: {
      id = R.id.actionsContainer;
      // findChildViewById infers its return type from the variable, so the assignment carries a
      // cast. A view with this id but another class raises ClassCastException here instead of
      // yielding null.
      ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.actionsTitle;
      RelativeLayout actionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitle == null) {
        break missingId;
      }

      id = R.id.actionsTitleImg;
      ImageView actionsTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitleImg == null) {
        break missingId;
      }

      id = R.id.adContainer;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.barcodeContainer;
      ConstraintLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      id = R.id.barcodeContent;
      ConstraintLayout barcodeContent = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContent == null) {
        break missingId;
      }

      id = R.id.brightnessButton;
      Button brightnessButton = ViewBindings.findChildViewById(rootView, id);
      if (brightnessButton == null) {
        break missingId;
      }

      id = R.id.brightnessContainer;
      ConstraintLayout brightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (brightnessContainer == null) {
        break missingId;
      }

      id = R.id.cardName;
      CustomTextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      CustomTextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.deleteActionsContainer;
      RelativeLayout deleteActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteActionsContainer == null) {
        break missingId;
      }

      id = R.id.deleteImageButton;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.editImageButton;
      ImageButton editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = R.id.flashOffersContainer;
      ConstraintLayout flashOffersContainer = ViewBindings.findChildViewById(rootView, id);
      if (flashOffersContainer == null) {
        break missingId;
      }

      id = R.id.flashOffersRecyclerView;
      RecyclerView flashOffersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flashOffersRecyclerView == null) {
        break missingId;
      }

      id = R.id.flashOffersTitle;
      RelativeLayout flashOffersTitle = ViewBindings.findChildViewById(rootView, id);
      if (flashOffersTitle == null) {
        break missingId;
      }

      id = R.id.flashOffersTitleImg;
      ImageView flashOffersTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (flashOffersTitleImg == null) {
        break missingId;
      }

      id = R.id.informationsContainer;
      ConstraintLayout informationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationsContainer == null) {
        break missingId;
      }

      id = R.id.infosImageButton;
      ImageButton infosImageButton = ViewBindings.findChildViewById(rootView, id);
      if (infosImageButton == null) {
        break missingId;
      }

      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.leftText2;
      CustomTextView leftText2 = ViewBindings.findChildViewById(rootView, id);
      if (leftText2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.myCardImageView;
      ImageView myCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (myCardImageView == null) {
        break missingId;
      }

      id = R.id.names;
      CustomTextView names = ViewBindings.findChildViewById(rootView, id);
      if (names == null) {
        break missingId;
      }

      id = R.id.picto_barcode;
      ImageView pictoBarcode = ViewBindings.findChildViewById(rootView, id);
      if (pictoBarcode == null) {
        break missingId;
      }

      id = R.id.saveActionsContainer;
      RelativeLayout saveActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveActionsContainer == null) {
        break missingId;
      }

      id = R.id.saveImageButton;
      ImageButton saveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (saveImageButton == null) {
        break missingId;
      }

      id = R.id.savingsContainer;
      RelativeLayout savingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (savingsContainer == null) {
        break missingId;
      }

      id = R.id.savingsTextView;
      CustomTextView savingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateActionsContainer;
      RelativeLayout updateActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateActionsContainer == null) {
        break missingId;
      }

      // This is the last of the 37 lookups. Since every view is required, the order of these
      // blocks decides only which id is reported when several are missing.
      id = R.id.zoomImageButton;
      ImageButton zoomImageButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageButton == null) {
        break missingId;
      }

      // Reached only after all 37 lookups succeed. The arguments must stay in the constructor's
      // order: many neighbours share a type, such as the several RelativeLayouts and ImageButtons,
      // so swapping two would still compile but store the wrong view in a field.
      return new ActivityMyCardBinding((RelativeLayout) rootView, actionsContainer, actionsTitle,
          actionsTitleImg, adContainer, barcodeContainer, barcodeContent, brightnessButton,
          brightnessContainer, cardName, cardNumber, constraintLayout, deleteActionsContainer,
          deleteImageButton, editImageButton, flashOffersContainer, flashOffersRecyclerView,
          flashOffersTitle, flashOffersTitleImg, informationsContainer, infosImageButton,
          layoutAppBar, leftText2, linearLayout, linearLayout2, loadingContainer, myCardImageView,
          names, pictoBarcode, saveActionsContainer, saveImageButton, savingsContainer,
          savingsTextView, scrollView, textView2, toolbar, updateActionsContainer,
          zoomImageButton);
    }
    // getResourceName returns the full "package:type/entry" name. For example, a missing toolbar
    // gives "com.belralio.novactive:id/toolbar", which is easier to trace than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and both inflate
    // overloads, so no caller ever holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
