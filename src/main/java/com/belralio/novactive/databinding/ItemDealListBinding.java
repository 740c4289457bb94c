/*
 * Holds typed references to the views of the item_deal_list layout: a RelativeLayout root with,
 * among others, a SwipeRevealLayout, two buttons, a card, image views and custom text views.
 * Instances come only from bind, called directly or through the inflate overloads, because the
 * constructor is private. bind looks up sixteen child ids in a fixed order. It throws before
 * building anything if one is absent, so every returned binding has all of its fields set. The
 * root itself fills both the private rootView and the public fullContainer.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemDealListBinding implements ViewBinding {
  /**
   * Same object as fullContainer, since both come from casting the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actions;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ConstraintLayout cappingContainer;

  @NonNull
  public final TextView cappingText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout dealContainerInformationPremiumTop;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button favoriteButton;

  @NonNull
  public final RelativeLayout fullContainer;

  @NonNull
  public final ImageView imageViewDealItem;

  @NonNull
  public final ImageView imageViewDealItemFavorite;

  @NonNull
  public final LinearLayout layoutDealItem;

  /**
   * Declared as plain View, so the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final CustomTextView textViewDealTitle;

  @NonNull
  public final CustomTextView textViewDealUntil;

  @NonNull
  public final TextView textViewShortDescription;

  private ItemDealListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actions,
      @NonNull RelativeLayout adContainer, @NonNull ConstraintLayout cappingContainer,
      @NonNull TextView cappingText, @NonNull CardView cardView,
      @NonNull ConstraintLayout dealContainerInformationPremiumTop, @NonNull Button deleteButton,
      @NonNull Button favoriteButton, @NonNull RelativeLayout fullContainer,
      @NonNull ImageView imageViewDealItem, @NonNull ImageView imageViewDealItemFavorite,
      @NonNull LinearLayout layoutDealItem, @NonNull View overlayView,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull CustomTextView textViewDealTitle,
      @NonNull CustomTextView textViewDealUntil, @NonNull TextView textViewShortDescription) {
    this.rootView = rootView;
    this.actions = actions;
    this.adContainer = adContainer;
    this.cappingContainer = cappingContainer;
    this.cappingText = cappingText;
    this.cardView = cardView;
    this.dealContainerInformationPremiumTop = dealContainerInformationPremiumTop;
    this.deleteButton = deleteButton;
    this.favoriteButton = favoriteButton;
    this.fullContainer = fullContainer;
    this.imageViewDealItem = imageViewDealItem;
    this.imageViewDealItemFavorite = imageViewDealItemFavorite;
    this.layoutDealItem = layoutDealItem;
    this.overlayView = overlayView;
    this.swipeLayout = swipeLayout;
    this.textViewDealTitle = textViewDealTitle;
    this.textViewDealUntil = textViewDealUntil;
    this.textViewShortDescription = textViewShortDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a container and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the item root itself; parent only supplies
    // layout params, and addView below needs it non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_deal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealListBinding bind(@NonNull View rootView) {
    // Assigned just before each break, and only read after the labeled block, which can only be
    // left by a break because the block otherwise ends in a return.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the field names, and only the first missing one
      // is reported; for example, if both actions and swipeLayout are absent, the message names
      // actions.
      RelativeLayout actions = ViewBindings.findChildViewById(rootView, R.id.actions);
      if (actions == null) {
        id = R.id.actions;
        break missingId;
      }

      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.adContainer);
      if (adContainer == null) {
        id = R.id.adContainer;
        break missingId;
      }

      ConstraintLayout cappingContainer = ViewBindings.findChildViewById(rootView, R.id.capping_container);
      if (cappingContainer == null) {
        id = R.id.capping_container;
        break missingId;
      }

      TextView cappingText = ViewBindings.findChildViewById(rootView, R.id.capping_text);
      if (cappingText == null) {
        id = R.id.capping_text;
        break missingId;
      }

      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        id = R.id.card_view;
        break missingId;
      }

      ConstraintLayout dealContainerInformationPremiumTop = ViewBindings.findChildViewById(rootView, R.id.deal_container_information_premium_top);
      if (dealContainerInformationPremiumTop == null) {
        id = R.id.deal_container_information_premium_top;
        break missingId;
      }

      Button deleteButton = ViewBindings.findChildViewById(rootView, R.id.deleteButton);
      if (deleteButton == null) {
        id = R.id.deleteButton;
        break missingId;
      }

      Button favoriteButton = ViewBindings.findChildViewById(rootView, R.id.favoriteButton);
      if (favoriteButton == null) {
        id = R.id.favoriteButton;
        break missingId;
      }

      // fullContainer needs no lookup because it is the root; the cast comes after eight lookups,
      // so a missing earlier view is reported before a non-RelativeLayout root could raise
      // ClassCastException.
      RelativeLayout fullContainer = (RelativeLayout) rootView;

      ImageView imageViewDealItem = ViewBindings.findChildViewById(rootView, R.id.image_view_deal_item);
      if (imageViewDealItem == null) {
        id = R.id.image_view_deal_item;
        break missingId;
      }

      ImageView imageViewDealItemFavorite = ViewBindings.findChildViewById(rootView, R.id.image_view_deal_item_favorite);
      if (imageViewDealItemFavorite == null) {
        id = R.id.image_view_deal_item_favorite;
        break missingId;
      }

      LinearLayout layoutDealItem = ViewBindings.findChildViewById(rootView, R.id.layout_deal_item);
      if (layoutDealItem == null) {
        id = R.id.layout_deal_item;
        break missingId;
      }

      View overlayView = ViewBindings.findChildViewById(rootView, R.id.overlayView);
      if (overlayView == null) {
        id = R.id.overlayView;
        break missingId;
      }

      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, R.id.swipeLayout);
      if (swipeLayout == null) {
        id = R.id.swipeLayout;
        break missingId;
      }

      CustomTextView textViewDealTitle = ViewBindings.findChildViewById(rootView, R.id.text_view_deal_title);
      if (textViewDealTitle == null) {
        id = R.id.text_view_deal_title;
        break missingId;
      }

      CustomTextView textViewDealUntil = ViewBindings.findChildViewById(rootView, R.id.text_view_deal_until);
      if (textViewDealUntil == null) {
        id = R.id.text_view_deal_until;
        break missingId;
      }

      TextView textViewShortDescription = ViewBindings.findChildViewById(rootView, R.id.text_view_short_description);
      if (textViewShortDescription == null) {
        id = R.id.text_view_short_description;
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is cast again for rootView,
      // giving the same object as fullContainer.
      return new ItemDealListBinding((RelativeLayout) rootView, actions, adContainer,
          cappingContainer, cappingText, cardView, dealContainerInformationPremiumTop,
          deleteButton, favoriteButton, fullContainer, imageViewDealItem,
          imageViewDealItemFavorite, layoutDealItem, overlayView, swipeLayout, textViewDealTitle,
          textViewDealUntil, textViewShortDescription);
    }
    // getResourceName converts the id into its package:type/entry form, such as a name ending in
    // id/actions, and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; callers see the failure as a
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
