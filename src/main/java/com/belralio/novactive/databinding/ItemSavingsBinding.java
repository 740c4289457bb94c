/*
 * Binds the item_savings layout, whose ConstraintLayout root is exposed both by getRoot and as
 * savingContainer. inflate builds the tree and calls bind. bind casts the root, then looks up the
 * image and the text view in that order, and throws naming the first one missing.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemSavingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout savingContainer;

  @NonNull
  public final ImageView savingImage;

  @NonNull
  public final TextView savingText;

  private ItemSavingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout savingContainer, @NonNull ImageView savingImage,
      @NonNull TextView savingText) {
    this.rootView = rootView;
    this.savingContainer = savingContainer;
    this.savingImage = savingImage;
    this.savingText = savingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root, not the parent. Attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_savings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavingsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a break it names the view that was not found.
    int id;
    missingId: {
      // The root cast comes first, so a root of the wrong type throws ClassCastException before
      // any lookup runs.
      ConstraintLayout savingContainer = (ConstraintLayout) rootView;

      id = R.id.saving_image;
      // Searches below the root only. A null result breaks out before saving_text is looked up.
      ImageView savingImage = ViewBindings.findChildViewById(rootView, id);
      if (savingImage == null) {
        break missingId;
      }

      id = R.id.saving_text;
      // Typed as plain TextView, so any TextView subclass under saving_text is accepted.
      TextView savingText = ViewBindings.findChildViewById(rootView, id);
      if (savingText == null) {
        break missingId;
      }

      return new ItemSavingsBinding((ConstraintLayout) rootView, savingContainer, savingImage,
          savingText);
    }
    // For example, a layout without the image gives "Missing required view with ID:
    // com.belralio.novactive:id/saving_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
