/*
 * Binds the item_default_list layout, a RelativeLayout root with one required TextView for a
 * category name. Both inflate overloads end in bind. bind looks up textview_category_name and
 * either returns a binding holding that view and the root, or throws a NullPointerException
 * carrying the id's resource name.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemDefaultListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textviewCategoryName;

  private ItemDefaultListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textviewCategoryName) {
    this.rootView = rootView;
    this.textviewCategoryName = textviewCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params; the addView call below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_default_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView textviewCategoryName = ViewBindings.findChildViewById(rootView, R.id.textview_category_name);
      if (textviewCategoryName == null) {
        id = R.id.textview_category_name;
        break missingId;
      }

      // Reached only when the text view was found; the root cast is unchecked, so a root that is
      // not a RelativeLayout throws ClassCastException here.
      return new ItemDefaultListBinding((RelativeLayout) rootView, textviewCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
