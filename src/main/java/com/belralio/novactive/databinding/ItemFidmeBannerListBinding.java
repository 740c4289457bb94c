/*
 * Binds the item_fidme_banner_list layout, a LinearLayout root containing one required ImageView.
 * Both inflate overloads end in bind. bind looks up the same image_fidme_banner id as
 * ItemFidmeBannerBinding, but within this layout. It either returns a binding holding that view
 * and the root, or throws a NullPointerException naming the id.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemFidmeBannerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFidmeBanner;

  private ItemFidmeBannerListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageFidmeBanner) {
    this.rootView = rootView;
    this.imageFidmeBanner = imageFidmeBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFidmeBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFidmeBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the root unattached with parent-derived
    // layout params; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fidme_banner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFidmeBannerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView imageFidmeBanner = ViewBindings.findChildViewById(rootView, R.id.image_fidme_banner);
      if (imageFidmeBanner == null) {
        id = R.id.image_fidme_banner;
        break missingId;
      }

      // Runs only after the image was found; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new ItemFidmeBannerListBinding((LinearLayout) rootView, imageFidmeBanner);
    }
    // The numeric id is converted to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
