/*
 * Binds the item_profil_list layout, a RelativeLayout root holding one category name text view.
 * inflate builds the tree and passes its root to bind. bind finds that text view by id, or throws
 * naming the id when it is absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemProfilListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView textviewCategoryName;

  private ItemProfilListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView textviewCategoryName) {
    this.rootView = rootView;
    this.textviewCategoryName = textviewCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfilListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_profil_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textview_category_name;
      // Searches only below the root. A view of a class other than CustomTextView under this id
      // throws ClassCastException on assignment.
      CustomTextView textviewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCategoryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemProfilListBinding((RelativeLayout) rootView, textviewCategoryName);
    }
    // The only lookup is the category name, so the message here always ends with
    // textview_category_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
