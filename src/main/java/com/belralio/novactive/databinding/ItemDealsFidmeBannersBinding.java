/*
 * Binds the item_deals_fidme_banners layout, whose root is a ConstraintLayout holding a required
 * RecyclerView. Both inflate overloads end in bind. bind looks up fidmeBannerRecyclerViewOLD and
 * throws a NullPointerException naming that id if it is absent. On success it returns a binding
 * whose savingContainer is the root itself, the same object that getRoot() returns.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemDealsFidmeBannersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fidmeBannerRecyclerViewOLD;

  /**
   * Not a child lookup: bind fills this with the root, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout savingContainer;

  private ItemDealsFidmeBannersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fidmeBannerRecyclerViewOLD,
      @NonNull ConstraintLayout savingContainer) {
    this.rootView = rootView;
    this.fidmeBannerRecyclerViewOLD = fidmeBannerRecyclerViewOLD;
    this.savingContainer = savingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealsFidmeBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealsFidmeBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view because attachToRoot is false, though it uses parent
    // for layout params; a true attachToParent therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_deals_fidme_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealsFidmeBannersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView fidmeBannerRecyclerViewOLD = ViewBindings.findChildViewById(rootView, R.id.fidmeBannerRecyclerViewOLD);
      if (fidmeBannerRecyclerViewOLD == null) {
        id = R.id.fidmeBannerRecyclerViewOLD;
        break missingId;
      }

      // The cast follows the RecyclerView lookup, so a missing RecyclerView is reported first, and
      // a root that is not a ConstraintLayout then fails here with ClassCastException.
      ConstraintLayout savingContainer = (ConstraintLayout) rootView;

      return new ItemDealsFidmeBannersBinding((ConstraintLayout) rootView,
          fidmeBannerRecyclerViewOLD, savingContainer);
    }
    // Resolves the failing id to its package:type/entry resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
