/*
 * Inflates or binds a layout whose RelativeLayout root holds one ListView. Both inflate overloads
 * lead to bind, which checks for the list before any binding exists and throws a
 * NullPointerException naming the id if it is missing.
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

import com.belralio.novactive.R;

public final class FragmentMyCardDealBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null once the object exists, because bind returns only after finding it.
   */
  @NonNull
  public final ListView dealsMyCardList;

  private FragmentMyCardDealBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView dealsMyCardList) {
    this.rootView = rootView;
    this.dealsMyCardList = dealsMyCardList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCardDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCardDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_card_deal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCardDealBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dealsMyCardList;
      ListView dealsMyCardList = ViewBindings.findChildViewById(rootView, id);
      if (dealsMyCardList == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a missing list is reported before a wrong root
      // type would be.
      return new FragmentMyCardDealBinding((RelativeLayout) rootView, dealsMyCardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
