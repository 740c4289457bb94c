/*
 * Binds the item_my_card_catalog layout, whose RelativeLayout root holds a catalog image view.
 * inflate builds the tree and passes its root to bind, which looks up that image by id or throws
 * with the id's resource name. The root is exposed twice, through getRoot and as cardView, and
 * both return the same object.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemMyCardCatalogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final ImageView catalogImageView;

  private ItemMyCardCatalogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardView, @NonNull ImageView catalogImageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.catalogImageView = catalogImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCardCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCardCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. Attaching follows below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_card_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCardCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardView is the root itself, not a looked-up child, so no id is assigned or checked for
      // it. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout cardView = (RelativeLayout) rootView;

      id = R.id.catalogImageView;
      ImageView catalogImageView = ViewBindings.findChildViewById(rootView, id);
      if (catalogImageView == null) {
        break missingId;
      }

      return new ItemMyCardCatalogBinding((RelativeLayout) rootView, cardView, catalogImageView);
    }
    // Reached only through the break, when id still holds R.id.catalogImageView, so the message
    // always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
