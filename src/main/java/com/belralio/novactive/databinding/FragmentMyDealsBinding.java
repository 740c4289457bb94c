/*
 * Binds the fragment_my_deals layout to typed fields. These are the RelativeLayout root, the deals
 * list inside a swipe-to-refresh layout, the search and sort controls, an opt-in banner with its
 * accept button, and the no-deals and no-card views. inflate builds the tree and passes it to
 * bind. bind resolves every id under the root in order and only then calls the private
 * constructor. A missing view ends the sequence with a NullPointerException that carries that
 * view's resource name, so a returned binding never has a null field.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.belralio.novactive.R;

public final class FragmentMyDealsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonAcceptOptin;

  /**
   * Holds the same object as rootView; bind assigns the root to it instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout layoutDeals;

  @NonNull
  public final RelativeLayout layoutDealsDate;

  @NonNull
  public final RelativeLayout layoutNoDeals;

  @NonNull
  public final RecyclerView listViewDeals;

  @NonNull
  public final SwipeRefreshLayout listViewSwipeLayout;

  @NonNull
  public final CardView noCardView;

  @NonNull
  public final CustomButton noCardViewButton;

  @NonNull
  public final TextView noCardViewText;

  @NonNull
  public final LinearLayout optinBanner;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final CustomEditText searchDeal;

  @NonNull
  public final ImageButton sortImageButton;

  @NonNull
  public final TextView textviewNoDeals;

  /**
   * Reachable only through bind, after every looked-up argument has passed its null check.
   */
  private FragmentMyDealsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonAcceptOptin, @NonNull RelativeLayout layoutDeals,
      @NonNull RelativeLayout layoutDealsDate, @NonNull RelativeLayout layoutNoDeals,
      @NonNull RecyclerView listViewDeals, @NonNull SwipeRefreshLayout listViewSwipeLayout,
      @NonNull CardView noCardView, @NonNull CustomButton noCardViewButton,
      @NonNull TextView noCardViewText, @NonNull LinearLayout optinBanner,
      @NonNull LinearLayout searchContainer, @NonNull CustomEditText searchDeal,
      @NonNull ImageButton sortImageButton, @NonNull TextView textviewNoDeals) {
    this.rootView = rootView;
    this.buttonAcceptOptin = buttonAcceptOptin;
    this.layoutDeals = layoutDeals;
    this.layoutDealsDate = layoutDealsDate;
    this.layoutNoDeals = layoutNoDeals;
    this.listViewDeals = listViewDeals;
    this.listViewSwipeLayout = listViewSwipeLayout;
    this.noCardView = noCardView;
    this.noCardViewButton = noCardViewButton;
    this.noCardViewText = noCardViewText;
    this.optinBanner = optinBanner;
    this.searchContainer = searchContainer;
    this.searchDeal = searchDeal;
    this.sortImageButton = sortImageButton;
    this.textviewNoDeals = textviewNoDeals;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only creates layout params for the root. Attaching happens
    // in the addView call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_deals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDealsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is set before each lookup and left unchanged on a break, so the code after the block
    // reports the first view not found. For example, if layout_deals_date is present but
    // layout_no_deals is absent, the exception names layout_no_deals and list_view_deals onward
    // are never searched.
    missingId: {
      id = R.id.button_accept_optin;
      CustomButton buttonAcceptOptin = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptOptin == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root that is not a RelativeLayout throws
      // ClassCastException here, after button_accept_optin has already been found.
      RelativeLayout layoutDeals = (RelativeLayout) rootView;

      id = R.id.layout_deals_date;
      RelativeLayout layoutDealsDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDealsDate == null) {
        break missingId;
      }

      id = R.id.layout_no_deals;
      RelativeLayout layoutNoDeals = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDeals == null) {
        break missingId;
      }

      id = R.id.list_view_deals;
      RecyclerView listViewDeals = ViewBindings.findChildViewById(rootView, id);
      if (listViewDeals == null) {
        break missingId;
      }

      // list_view_swipe_layout and list_view_deals are each searched from the root, so neither
      // lookup depends on where the other sits in the tree.
      id = R.id.list_view_swipe_layout;
      SwipeRefreshLayout listViewSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewSwipeLayout == null) {
        break missingId;
      }

      id = R.id.no_card_view;
      CardView noCardView = ViewBindings.findChildViewById(rootView, id);
      if (noCardView == null) {
        break missingId;
      }

      id = R.id.no_card_view_button;
      CustomButton noCardViewButton = ViewBindings.findChildViewById(rootView, id);
      if (noCardViewButton == null) {
        break missingId;
      }

      id = R.id.no_card_view_text;
      TextView noCardViewText = ViewBindings.findChildViewById(rootView, id);
      if (noCardViewText == null) {
        break missingId;
      }

      id = R.id.optin_banner;
      LinearLayout optinBanner = ViewBindings.findChildViewById(rootView, id);
      if (optinBanner == null) {
        break missingId;
      }

      // R.id.search_container and R.id.sortImageButton are the same constants used by the my-cards
      // binding, but each bind searches only within the tree it was given.
      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_deal;
      CustomEditText searchDeal = ViewBindings.findChildViewById(rootView, id);
      if (searchDeal == null) {
        break missingId;
      }

      id = R.id.sortImageButton;
      ImageButton sortImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sortImageButton == null) {
        break missingId;
      }

      id = R.id.textview_no_deals;
      TextView textviewNoDeals = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoDeals == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutDeals, so both fields hold the same
      // view.
      return new FragmentMyDealsBinding((RelativeLayout) rootView, buttonAcceptOptin, layoutDeals,
          layoutDealsDate, layoutNoDeals, listViewDeals, listViewSwipeLayout, noCardView,
          noCardViewButton, noCardViewText, optinBanner, searchContainer, searchDeal, sortImageButton,
          textviewNoDeals);
    }
    // getResourceName converts the stored int into the package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
