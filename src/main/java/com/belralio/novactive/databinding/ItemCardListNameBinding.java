/*
 * Binds the views of the named card-list row, rooted in a CardView, into one object with a field
 * for each required view. The inflate methods inflate unattached, attach by hand when asked and
 * then call bind, which checks the root's type first and then looks up four children by id in
 * order, throwing on the first one missing with its resource name. The cardView field is the root
 * itself, so it and getRoot return the same view.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemCardListNameBinding implements ViewBinding {
  /**
   * Same object as cardView; returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Filled from the root view in bind rather than from a child lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewCardItemName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewAddCardName;

  @NonNull
  public final CustomTextView textViewCardTitleName;

  /**
   * Reached only from bind once the root cast and all four lookups succeed.
   */
  private ItemCardListNameBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView imageViewCardItemName, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewAddCardName, @NonNull CustomTextView textViewCardTitleName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewCardItemName = imageViewCardItemName;
    this.progressBar = progressBar;
    this.textViewAddCardName = textViewAddCardName;
    this.textViewCardTitleName = textViewCardTitleName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the returned root detached.
   */
  @NonNull
  public static ItemCardListNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params; the inflater never attaches, so bind always
   * receives the row root, and addView attaches afterwards. attachToParent true with a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static ItemCardListNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_list_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListNameBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id to report.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any child is searched.
      CardView cardView = (CardView) rootView;

      id = R.id.image_view_card_item_name;
      ImageView imageViewCardItemName = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardItemName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_add_card_name;
      TextView textViewAddCardName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddCardName == null) {
        break missingId;
      }

      id = R.id.text_view_card_title_name;
      CustomTextView textViewCardTitleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardTitleName == null) {
        break missingId;
      }

      // rootView and cardView receive the same object.
      return new ItemCardListNameBinding((CardView) rootView, cardView, imageViewCardItemName,
          progressBar, textViewAddCardName, textViewCardTitleName);
    }
    // Resolves the failing id to its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with an absent child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
