/*
 * Binds the card-adding screen, whose root is a HackyDrawerLayout. Its children include two
 * ListViews, a search CustomEditText with its container, two RelativeLayout sections and a
 * CustomViewPager. inflate builds the tree from R.layout.layout_add_cards and passes it to bind,
 * which checks seven ids in order and throws on the first one missing. The root is available both
 * from getRoot and as drawerLayout, since bind stores the same cast root in each.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.zalbevo.override.CustomEditText;
import com.zalbevo.override.CustomViewPager;
import com.belralio.novactive.R;

public final class LayoutAddCardsBinding implements ViewBinding {
  @NonNull
  private final HackyDrawerLayout rootView;

  @NonNull
  public final ListView countryRightDrawer;

  /**
   * Same object as the root; it is not looked up by id.
   */
  @NonNull
  public final HackyDrawerLayout drawerLayout;

  @NonNull
  public final CustomEditText edittextSearch;

  @NonNull
  public final RelativeLayout edittextSearchContainer;

  @NonNull
  public final RelativeLayout layoutAddCardsInOneClic;

  @NonNull
  public final RelativeLayout layoutListOfCards;

  @NonNull
  public final ListView listOfCardsAddInOneClic;

  @NonNull
  public final CustomViewPager myViewPagerAddCards;

  private LayoutAddCardsBinding(@NonNull HackyDrawerLayout rootView,
      @NonNull ListView countryRightDrawer, @NonNull HackyDrawerLayout drawerLayout,
      @NonNull CustomEditText edittextSearch, @NonNull RelativeLayout edittextSearchContainer,
      @NonNull RelativeLayout layoutAddCardsInOneClic, @NonNull RelativeLayout layoutListOfCards,
      @NonNull ListView listOfCardsAddInOneClic, @NonNull CustomViewPager myViewPagerAddCards) {
    this.rootView = rootView;
    this.countryRightDrawer = countryRightDrawer;
    this.drawerLayout = drawerLayout;
    this.edittextSearch = edittextSearch;
    this.edittextSearchContainer = edittextSearchContainer;
    this.layoutAddCardsInOneClic = layoutAddCardsInOneClic;
    this.layoutListOfCards = layoutListOfCards;
    this.listOfCardsAddInOneClic = listOfCardsAddInOneClic;
    this.myViewPagerAddCards = myViewPagerAddCards;
  }

  @Override
  @NonNull
  public HackyDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_cards, parent, false);
    // A null parent combined with attachToParent true fails here; the inflater call above never
    // attaches on its own.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddCardsBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      // The drawer list is checked before drawerLayout is assigned, so a missing
      // country_right_drawer is reported before the root's type is ever checked.
      id = R.id.country_right_drawer;
      ListView countryRightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (countryRightDrawer == null) {
        break missingId;
      }

      // Cast instead of a lookup: the root is the drawer layout, so there is no id to check, and
      // it can never be the reported missing view. A root of another type throws
      // ClassCastException here.
      HackyDrawerLayout drawerLayout = (HackyDrawerLayout) rootView;

      id = R.id.edittext_search;
      CustomEditText edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.edittext_search_container;
      RelativeLayout edittextSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearchContainer == null) {
        break missingId;
      }

      id = R.id.layout_add_cards_in_one_clic;
      RelativeLayout layoutAddCardsInOneClic = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCardsInOneClic == null) {
        break missingId;
      }

      id = R.id.layout_list_of_cards;
      RelativeLayout layoutListOfCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutListOfCards == null) {
        break missingId;
      }

      // Both ListViews are required; if either one is missing, bind throws even though the rest of
      // the tree is complete.
      id = R.id.list_of_cards_add_in_one_clic;
      ListView listOfCardsAddInOneClic = ViewBindings.findChildViewById(rootView, id);
      if (listOfCardsAddInOneClic == null) {
        break missingId;
      }

      id = R.id.myViewPagerAddCards;
      CustomViewPager myViewPagerAddCards = ViewBindings.findChildViewById(rootView, id);
      if (myViewPagerAddCards == null) {
        break missingId;
      }

      // The root is cast again for the root field; both casts yield the same object, so getRoot()
      // and drawerLayout are interchangeable.
      return new LayoutAddCardsBinding((HackyDrawerLayout) rootView, countryRightDrawer,
          drawerLayout, edittextSearch, edittextSearchContainer, layoutAddCardsInOneClic,
          layoutListOfCards, listOfCardsAddInOneClic, myViewPagerAddCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
