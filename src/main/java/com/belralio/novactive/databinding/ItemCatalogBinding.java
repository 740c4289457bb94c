/*
 * Gives typed access to the views of the item_catalog layout so callers avoid repeated id lookups.
 * Both inflate overloads end in bind, and bind can also take a root that was inflated elsewhere.
 * bind looks up the three required children by id in a fixed order and builds the binding only
 * when all are present. Otherwise it throws an exception naming the first missing id. The root
 * must be a CardView, and that one object is stored both as the private root and as cardView.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemCatalogBinding implements ViewBinding {
  /**
   * Same object as cardView, because bind casts the root into both; getRoot() is the ViewBinding
   * route to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView catalogImageView;

  @NonNull
  public final TextView catalogNameTextView;

  @NonNull
  public final TextView catalogShortDescriptionTextView;

  private ItemCatalogBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView catalogImageView, @NonNull TextView catalogNameTextView,
      @NonNull TextView catalogShortDescriptionTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.catalogImageView = catalogImageView;
    this.catalogNameTextView = catalogNameTextView;
    this.catalogShortDescriptionTextView = catalogShortDescriptionTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root itself while still using parent
    // to build its layout params; attaching happens separately below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogBinding bind(@NonNull View rootView) {
    CardView cardView = (CardView) rootView;

    int id;
    // Each failed lookup records its id and leaves the labeled block, so only the first missing
    // view is reported; the return inside the block is reached only when all three views were
    // found.
    missingId: {
      ImageView catalogImageView = ViewBindings.findChildViewById(rootView, R.id.catalogImageView);
      if (catalogImageView == null) {
        id = R.id.catalogImageView;
        break missingId;
      }

      TextView catalogNameTextView = ViewBindings.findChildViewById(rootView, R.id.catalogNameTextView);
      if (catalogNameTextView == null) {
        id = R.id.catalogNameTextView;
        break missingId;
      }

      TextView catalogShortDescriptionTextView = ViewBindings.findChildViewById(rootView, R.id.catalogShortDescriptionTextView);
      if (catalogShortDescriptionTextView == null) {
        id = R.id.catalogShortDescriptionTextView;
        break missingId;
      }

      return new ItemCatalogBinding((CardView) rootView, cardView, catalogImageView,
          catalogNameTextView, catalogShortDescriptionTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
