/*
 * Binds the fragment_category_list layout, a RelativeLayout root with one required ListView.
 * inflate builds the tree and passes it to bind, which either returns a binding or throws naming
 * the missing ID.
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

public final class FragmentCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listViewCategoryCard;

  private FragmentCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listViewCategoryCard) {
    this.rootView = rootView;
    this.listViewCategoryCard = listViewCategoryCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call and done below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only hold list_view_category_card when the block is left
      // through the break.
      id = R.id.list_view_category_card;
      ListView listViewCategoryCard = ViewBindings.findChildViewById(rootView, id);
      if (listViewCategoryCard == null) {
        break missingId;
      }

      // The root is cast only after the list was found, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new FragmentCategoryListBinding((RelativeLayout) rootView, listViewCategoryCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
