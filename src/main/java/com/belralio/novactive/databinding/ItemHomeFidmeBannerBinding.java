/*
 * Binds the item_home_fidme_banner layout, a RelativeLayout root holding one required image view.
 * Both inflate overloads end in bind. bind looks up flashOfferImageButton and throws a
 * NullPointerException with that id's resource name when it is absent. On success, fullContainer
 * is set to the root itself, so it and getRoot() refer to one object.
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

public final class ItemHomeFidmeBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flashOfferImageButton;

  /**
   * Filled by casting the root in bind, not by a lookup, so it is the same view as rootView.
   */
  @NonNull
  public final RelativeLayout fullContainer;

  private ItemHomeFidmeBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView flashOfferImageButton, @NonNull RelativeLayout fullContainer) {
    this.rootView = rootView;
    this.flashOfferImageButton = flashOfferImageButton;
    this.fullContainer = fullContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFidmeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFidmeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params and the root comes back
    // unattached; addView below attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_fidme_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFidmeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView flashOfferImageButton = ViewBindings.findChildViewById(rootView, R.id.flashOfferImageButton);
      if (flashOfferImageButton == null) {
        id = R.id.flashOfferImageButton;
        break missingId;
      }

      // The cast comes after the image lookup, so a missing image is reported before a wrong root
      // type could raise ClassCastException.
      RelativeLayout fullContainer = (RelativeLayout) rootView;

      return new ItemHomeFidmeBannerBinding((RelativeLayout) rootView, flashOfferImageButton,
          fullContainer);
    }
    // getResourceName yields the package:type/entry form of the id, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
