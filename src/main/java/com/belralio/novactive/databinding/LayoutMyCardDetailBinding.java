/*
 * Binds R.layout.layout_my_card_detail by inflating it, then having bind look up six children by
 * ID: four buttons, a LinearLayout and an androidx ViewPager. All six must exist and the root must
 * be a RelativeLayout before the private constructor runs; otherwise bind throws instead of
 * returning a partial binding.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalbevo.override.CustomButton;
import com.belralio.novactive.R;

public final class LayoutMyCardDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonCard;

  @NonNull
  public final CustomButton buttonDeals;

  @NonNull
  public final CustomButton buttonInfo;

  @NonNull
  public final CustomButton buttonLocate;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * The androidx ViewPager class, not a platform widget, so the layout must declare that class or
   * a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ViewPager myViewPager;

  private LayoutMyCardDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonCard, @NonNull CustomButton buttonDeals,
      @NonNull CustomButton buttonInfo, @NonNull CustomButton buttonLocate,
      @NonNull LinearLayout layoutButtons, @NonNull ViewPager myViewPager) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.buttonDeals = buttonDeals;
    this.buttonInfo = buttonInfo;
    this.buttonLocate = buttonLocate;
    this.layoutButtons = layoutButtons;
    this.myViewPager = myViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; when attachToParent is true the root
    // is added to parent by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_my_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyCardDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // On a failed lookup id keeps that lookup's ID; if layout_buttons is missing, the four button
    // lookups have already succeeded and myViewPager is not searched.
    missingId: {
      id = R.id.button_card;
      CustomButton buttonCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.button_deals;
      CustomButton buttonDeals = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeals == null) {
        break missingId;
      }

      id = R.id.button_info;
      CustomButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.button_locate;
      CustomButton buttonLocate = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocate == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.myViewPager;
      ViewPager myViewPager = ViewBindings.findChildViewById(rootView, id);
      if (myViewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all six lookups, so a wrong root type is reported only
      // once every child was found.
      return new LayoutMyCardDetailBinding((RelativeLayout) rootView, buttonCard, buttonDeals,
          buttonInfo, buttonLocate, layoutButtons, myViewPager);
    }
    // Resolves the failing ID to its package:type/entry name, for example one ending in
    // id/myViewPager, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
