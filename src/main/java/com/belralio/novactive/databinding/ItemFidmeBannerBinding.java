/*
 * Binds the item_fidme_banner layout, a LinearLayout root containing one required ImageView. Both
 * inflate overloads end in bind. bind looks up image_fidme_banner and either wraps it with the
 * root or throws a NullPointerException naming the missing id.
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

public final class ItemFidmeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFidmeBanner;

  private ItemFidmeBannerBinding(@NonNull LinearLayout rootView,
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
  public static ItemFidmeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFidmeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, using parent only for layout params; attachment happens
    // below through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fidme_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFidmeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView imageFidmeBanner = ViewBindings.findChildViewById(rootView, R.id.image_fidme_banner);
      if (imageFidmeBanner == null) {
        id = R.id.image_fidme_banner;
        break missingId;
      }

      // Only reached after a successful lookup; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ItemFidmeBannerBinding((LinearLayout) rootView, imageFidmeBanner);
    }
    // Turns the failing numeric id into its package:type/entry name so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
