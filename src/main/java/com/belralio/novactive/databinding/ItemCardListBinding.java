/*
 * Binds the views of the card-list row layout, rooted in a RelativeLayout, into one object holding
 * a reference to each of seven required children. Both inflate methods inflate the row unattached
 * and pass it to bind, which looks up every child by id in a fixed order and throws with the
 * resource name of the first one missing. No field refers back to the root; the root is only
 * reachable through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemCardListBinding implements ViewBinding {
  /**
   * The inflated root, cast in bind only after every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewCardItem;

  @NonNull
  public final RelativeLayout layoutCardItem;

  @NonNull
  public final RelativeLayout layoutCategoryName;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textViewAddCard;

  @NonNull
  public final TextView textViewCardTitle;

  @NonNull
  public final CustomTextView textViewCategoryName;

  /**
   * Private so only bind, after all seven lookups succeed, can create an instance.
   */
  private ItemCardListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageViewCardItem,
      @NonNull RelativeLayout layoutCardItem, @NonNull RelativeLayout layoutCategoryName,
      @NonNull ProgressBar progressBar1, @NonNull TextView textViewAddCard,
      @NonNull TextView textViewCardTitle, @NonNull CustomTextView textViewCategoryName) {
    this.rootView = rootView;
    this.imageViewCardItem = imageViewCardItem;
    this.layoutCardItem = layoutCardItem;
    this.layoutCategoryName = layoutCategoryName;
    this.progressBar1 = progressBar1;
    this.textViewAddCard = textViewAddCard;
    this.textViewCardTitle = textViewCardTitle;
    this.textViewCategoryName = textViewCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the result is this row's root rather than the parent, then attaches
   * with addView on request. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved as image, card layout, category layout, progress bar, add-card text,
   * title text, category name text; ids use snake_case while fields use camelCase.
   */
  @NonNull
  public static ItemCardListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id to report.
    int id;
    // The return inside this block is the only successful exit; a break leaves id set to the first
    // child that was not found.
    missingId: {
      id = R.id.image_view_card_item;
      ImageView imageViewCardItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardItem == null) {
        break missingId;
      }

      id = R.id.layout_card_item;
      RelativeLayout layoutCardItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardItem == null) {
        break missingId;
      }

      id = R.id.layout_category_name;
      RelativeLayout layoutCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryName == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // Declared as a plain TextView, so any TextView subclass under this id satisfies the lookup.
      id = R.id.text_view_add_card;
      TextView textViewAddCard = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddCard == null) {
        break missingId;
      }

      id = R.id.text_view_card_title;
      TextView textViewCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardTitle == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      CustomTextView textViewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all seven children were found.
      return new ItemCardListBinding((RelativeLayout) rootView, imageViewCardItem, layoutCardItem,
          layoutCategoryName, progressBar1, textViewAddCard, textViewCardTitle, textViewCategoryName);
    }
    // Turns the failed integer id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops bind on the first missing view so no binding ever holds a null child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
