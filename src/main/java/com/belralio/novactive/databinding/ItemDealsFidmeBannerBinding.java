/*
 * Binds the item_deals_fidme_banner layout, a RelativeLayout root holding one required image view.
 * Both inflate overloads end in bind. bind looks up flashOfferImageButton and, if it is absent,
 * throws a NullPointerException naming its resource. Otherwise bind returns a binding in which
 * fullContainer and the private root are the same object.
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

public final class ItemDealsFidmeBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flashOfferImageButton;

  /**
   * The root view itself under a public name, so it equals what getRoot() returns.
   */
  @NonNull
  public final RelativeLayout fullContainer;

  private ItemDealsFidmeBannerBinding(@NonNull RelativeLayout rootView,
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
  public static ItemDealsFidmeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealsFidmeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned unattached with layout params from parent;
    // addView below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_deals_fidme_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealsFidmeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView flashOfferImageButton = ViewBindings.findChildViewById(rootView, R.id.flashOfferImageButton);
      if (flashOfferImageButton == null) {
        id = R.id.flashOfferImageButton;
        break missingId;
      }

      // This cast runs only after the image lookup succeeded, so a missing image is reported
      // before a root of the wrong type could raise ClassCastException.
      RelativeLayout fullContainer = (RelativeLayout) rootView;

      return new ItemDealsFidmeBannerBinding((RelativeLayout) rootView, flashOfferImageButton,
          fullContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
