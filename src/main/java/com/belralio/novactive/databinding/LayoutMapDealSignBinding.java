/*
 * Wraps a layout whose only view is a MapView at the root, so there are no children to look up.
 * The inflate overloads load the layout resource, and bind casts the root to MapView and stores it
 * under both fields.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belralio.novactive.R;
import com.google.android.gms.maps.MapView;

public final class LayoutMapDealSignBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  /**
   * This is the same object as rootView, because the map is the layout's root.
   */
  @NonNull
  public final MapView mapDealSign;

  private LayoutMapDealSignBinding(@NonNull MapView rootView, @NonNull MapView mapDealSign) {
    this.rootView = rootView;
    this.mapDealSign = mapDealSign;
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapDealSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapDealSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map_deal_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapDealSignBinding bind(@NonNull View rootView) {
    // bind searches no children here, so this explicit check is its only null guard; a null root
    // yields a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MapView throws ClassCastException here. The binding forwards no
    // lifecycle calls, so the owner must call MapView's onCreate and related methods itself.
    MapView mapDealSign = (MapView) rootView;

    return new LayoutMapDealSignBinding((MapView) rootView, mapDealSign);
  }
}
