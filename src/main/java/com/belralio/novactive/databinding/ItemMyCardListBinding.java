/*
 * Holds typed references to the views of the item_my_card_list layout, whose root is a
 * RelativeLayout. inflate builds the tree and calls bind, which looks up twelve child views by id
 * in a fixed order and throws on the first one it cannot find. fullContainer is not looked up; it
 * is the root itself, so it and getRoot return the same object. Only bind calls the private
 * constructor, so every field of a returned binding is non-null and comes from one tree.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemMyCardListBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. fullContainer holds the same reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as plain View, so any view class under empty_view satisfies bind.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final RelativeLayout fullContainer;

  @NonNull
  public final ImageView imageViewCardItem;

  @NonNull
  public final ImageView infoIc;

  @NonNull
  public final CustomTextView numberOfThisCardText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView savedState;

  @NonNull
  public final CustomTextView solde;

  @NonNull
  public final ConstraintLayout soldeContainer;

  @NonNull
  public final CustomTextView textViewCardTitle;

  /**
   * The id keeps the spelling fisrt. It must match the id in the layout exactly, or bind throws
   * naming text_view_fisrt_name.
   */
  @NonNull
  public final TextView textViewFisrtName;

  @NonNull
  public final TextView textViewLastName;

  private ItemMyCardListBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull View emptyView, @NonNull RelativeLayout fullContainer,
      @NonNull ImageView imageViewCardItem, @NonNull ImageView infoIc,
      @NonNull CustomTextView numberOfThisCardText, @NonNull ProgressBar progressBar,
      @NonNull ImageView savedState, @NonNull CustomTextView solde,
      @NonNull ConstraintLayout soldeContainer, @NonNull CustomTextView textViewCardTitle,
      @NonNull TextView textViewFisrtName, @NonNull TextView textViewLastName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.emptyView = emptyView;
    this.fullContainer = fullContainer;
    this.imageViewCardItem = imageViewCardItem;
    this.infoIc = infoIc;
    this.numberOfThisCardText = numberOfThisCardText;
    this.progressBar = progressBar;
    this.savedState = savedState;
    this.solde = solde;
    this.soldeContainer = soldeContainer;
    this.textViewCardTitle = textViewCardTitle;
    this.textViewFisrtName = textViewFisrtName;
    this.textViewLastName = textViewLastName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root, not the parent. Attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCardListBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the code after the block can name the first view
    // that was not found.
    int id;
    // Every lookup either succeeds or breaks out, so the constructor call inside runs only when
    // all twelve children were found.
    missingId: {
      id = R.id.card_view;
      // findChildViewById searches below the root only. A view of another class under this id
      // makes the assignment throw ClassCastException rather than return null.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Cast rather than searched for, since the lookup helper never matches the root. It runs
      // after the card_view and empty_view lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here only when those two were found.
      RelativeLayout fullContainer = (RelativeLayout) rootView;

      id = R.id.image_view_card_item;
      ImageView imageViewCardItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardItem == null) {
        break missingId;
      }

      id = R.id.info_ic;
      ImageView infoIc = ViewBindings.findChildViewById(rootView, id);
      if (infoIc == null) {
        break missingId;
      }

      id = R.id.number_of_this_card_text;
      CustomTextView numberOfThisCardText = ViewBindings.findChildViewById(rootView, id);
      if (numberOfThisCardText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.savedState;
      ImageView savedState = ViewBindings.findChildViewById(rootView, id);
      if (savedState == null) {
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

      id = R.id.text_view_card_title;
      CustomTextView textViewCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardTitle == null) {
        break missingId;
      }

      id = R.id.text_view_fisrt_name;
      TextView textViewFisrtName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFisrtName == null) {
        break missingId;
      }

      id = R.id.text_view_last_name;
      TextView textViewLastName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastName == null) {
        break missingId;
      }

      // All lookups have passed by this point, so every argument is non-null, matching the
      // constructor's annotations.
      return new ItemMyCardListBinding((RelativeLayout) rootView, cardView, emptyView,
          fullContainer, imageViewCardItem, infoIc, numberOfThisCardText, progressBar, savedState,
          solde, soldeContainer, textViewCardTitle, textViewFisrtName, textViewLastName);
    }
    // id still holds the lookup that failed, so the message names exactly one view, the first
    // missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the card gives "Missing required view with ID:
    // com.belralio.novactive:id/card_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
