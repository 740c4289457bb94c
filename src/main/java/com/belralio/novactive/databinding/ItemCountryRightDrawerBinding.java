/*
 * Binds the item_country_right_drawer layout to typed fields for its RelativeLayout root, a
 * country image and a country name. Both inflate overloads end in bind. bind casts the root, then
 * looks up country_image and then country_name. If either view is absent, a NullPointerException
 * is thrown carrying that view's resource name, so a layout missing both views reports only
 * country_image.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemCountryRightDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView, since bind casts the root itself into this field instead
   * of looking up a child.
   */
  @NonNull
  public final RelativeLayout countryDrawerView;

  @NonNull
  public final ImageView countryImage;

  @NonNull
  public final TextView countryName;

  private ItemCountryRightDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout countryDrawerView, @NonNull ImageView countryImage,
      @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryDrawerView = countryDrawerView;
    this.countryImage = countryImage;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryRightDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryRightDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows parent for layout params; addView below
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_country_right_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryRightDrawerBinding bind(@NonNull View rootView) {
    RelativeLayout countryDrawerView = (RelativeLayout) rootView;

    int id;
    missingId: {
      ImageView countryImage = ViewBindings.findChildViewById(rootView, R.id.country_image);
      if (countryImage == null) {
        id = R.id.country_image;
        break missingId;
      }

      TextView countryName = ViewBindings.findChildViewById(rootView, R.id.country_name);
      if (countryName == null) {
        id = R.id.country_name;
        break missingId;
      }

      return new ItemCountryRightDrawerBinding((RelativeLayout) rootView, countryDrawerView,
          countryImage, countryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
