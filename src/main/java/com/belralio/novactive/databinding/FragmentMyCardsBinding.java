/*
 * Binds the fragment_my_cards layout, whose root is a CoordinatorLayout, to typed fields. These
 * cover its containers, two RecyclerViews, the search field, the sort and add-cards buttons, and
 * the empty-state views. inflate creates the tree from the resource and passes it to bind. bind
 * resolves each id under the root in a fixed order and builds the binding only after every lookup
 * succeeds. The first id that resolves to nothing ends the sequence and is reported by resource
 * name in a NullPointerException, so callers get either a fully filled binding or an exception.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomEditText;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class FragmentMyCardsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ScrollView emptyView;

  @NonNull
  public final CustomButton goToAddCardsButton;

  @NonNull
  public final RecyclerView listViewMyCards;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Refers to the same CoordinatorLayout as rootView; it is the root itself, not a looked-up
   * child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout recyclerContainer;

  @NonNull
  public final RecyclerView recyclerViewTopNine;

  @NonNull
  public final CustomEditText searchCard;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ImageButton sortImageButton;

  @NonNull
  public final CustomTextView textNoMyCard;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private FragmentMyCardsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull RelativeLayout bottomContainer,
      @NonNull ScrollView emptyView, @NonNull CustomButton goToAddCardsButton,
      @NonNull RecyclerView listViewMyCards, @NonNull RelativeLayout mainContainer,
      @NonNull CoordinatorLayout mainContent, @NonNull RelativeLayout recyclerContainer,
      @NonNull RecyclerView recyclerViewTopNine, @NonNull CustomEditText searchCard,
      @NonNull LinearLayout searchContainer, @NonNull ImageButton sortImageButton,
      @NonNull CustomTextView textNoMyCard) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomContainer = bottomContainer;
    this.emptyView = emptyView;
    this.goToAddCardsButton = goToAddCardsButton;
    this.listViewMyCards = listViewMyCards;
    this.mainContainer = mainContainer;
    this.mainContent = mainContent;
    this.recyclerContainer = recyclerContainer;
    this.recyclerViewTopNine = recyclerViewTopNine;
    this.searchCard = searchCard;
    this.searchContainer = searchContainer;
    this.sortImageButton = sortImageButton;
    this.textNoMyCard = textNoMyCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater uses parent here only to build layout params, because attachToRoot is false.
    // The explicit addView below attaches the root when asked, so passing true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_my_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCardsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each step stores the id before its lookup, so on a break id still equals the first missing
    // view. For example, if adContainer and bottom_container resolve but emptyView does not, the
    // message names emptyView and no later id is checked.
    missingId: {
      id = R.id.adContainer;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ScrollView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.goToAddCardsButton;
      CustomButton goToAddCardsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToAddCardsButton == null) {
        break missingId;
      }

      id = R.id.list_view_my_cards;
      RecyclerView listViewMyCards = ViewBindings.findChildViewById(rootView, id);
      if (listViewMyCards == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the inflated root is not a CoordinatorLayout,
      // this throws ClassCastException, but only after the six earlier lookups have succeeded.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.recycler_container;
      RelativeLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewTopNine;
      RecyclerView recyclerViewTopNine = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTopNine == null) {
        break missingId;
      }

      id = R.id.search_card;
      CustomEditText searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.sortImageButton;
      ImageButton sortImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sortImageButton == null) {
        break missingId;
      }

      id = R.id.text_no_my_card;
      CustomTextView textNoMyCard = ViewBindings.findChildViewById(rootView, id);
      if (textNoMyCard == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and mainContent end up holding the
      // same object.
      return new FragmentMyCardsBinding((CoordinatorLayout) rootView, adContainer, bottomContainer,
          emptyView, goToAddCardsButton, listViewMyCards, mainContainer, mainContent,
          recyclerContainer, recyclerViewTopNine, searchCard, searchContainer, sortImageButton,
          textNoMyCard);
    }
    // getResourceName turns the stored int into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
