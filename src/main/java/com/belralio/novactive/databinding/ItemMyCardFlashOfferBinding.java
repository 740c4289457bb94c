/*
 * Binds the item_my_card_flash_offer layout, whose root is a CardView. bind first looks up the
 * flash offer image by id and then takes the root itself as fullContainer, so fullContainer and
 * getRoot return the same object. inflate builds the tree and passes its root to bind.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemMyCardFlashOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView flashOfferImageButton;

  @NonNull
  public final CardView fullContainer;

  private ItemMyCardFlashOfferBinding(@NonNull CardView rootView,
      @NonNull ImageView flashOfferImageButton, @NonNull CardView fullContainer) {
    this.rootView = rootView;
    this.flashOfferImageButton = flashOfferImageButton;
    this.fullContainer = fullContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCardFlashOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCardFlashOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back. Attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_my_card_flash_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCardFlashOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flashOfferImageButton;
      // A view of a non-ImageView class under this id makes the assignment throw
      // ClassCastException rather than return null.
      ImageView flashOfferImageButton = ViewBindings.findChildViewById(rootView, id);
      if (flashOfferImageButton == null) {
        break missingId;
      }

      // Cast after the lookup, so a missing image is reported before a root of the wrong type
      // could throw ClassCastException here.
      CardView fullContainer = (CardView) rootView;

      return new ItemMyCardFlashOfferBinding((CardView) rootView, flashOfferImageButton,
          fullContainer);
    }
    // The flash offer image is the only lookup that can break out, so id here is always
    // R.id.flashOfferImageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
