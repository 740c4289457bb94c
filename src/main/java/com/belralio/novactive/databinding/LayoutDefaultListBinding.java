/*
 * Gives typed access to a layout whose root is itself the drawer, plus two list views inside it.
 * The inflate overloads load the layout resource and pass its root to bind. bind first casts the
 * root, then looks up both lists below it. It throws a NullPointerException naming the first list
 * that is absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.belralio.novactive.R;

public final class LayoutDefaultListBinding implements ViewBinding {
  @NonNull
  private final HackyDrawerLayout rootView;

  /**
   * This is the same object as rootView: the layout's drawer is its root, so it is exposed under
   * both names.
   */
  @NonNull
  public final HackyDrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ListView listviewProfileList;

  private LayoutDefaultListBinding(@NonNull HackyDrawerLayout rootView,
      @NonNull HackyDrawerLayout drawerLayout, @NonNull ListView leftDrawer,
      @NonNull ListView listviewProfileList) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.listviewProfileList = listviewProfileList;
  }

  @Override
  @NonNull
  public HackyDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null because addView is called on it; a
    // null parent is fine only when nothing is attached.
    View root = inflater.inflate(R.layout.layout_default_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultListBinding bind(@NonNull View rootView) {
    // findChildViewById never matches the root, so the drawer comes from this cast. Because the
    // cast runs before the block, a root of another type throws ClassCastException before either
    // list is searched.
    HackyDrawerLayout drawerLayout = (HackyDrawerLayout) rootView;

    // Each lookup that fails leaves the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.listview_profile_list;
      ListView listviewProfileList = ViewBindings.findChildViewById(rootView, id);
      if (listviewProfileList == null) {
        break missingId;
      }

      // rootView is cast again here although drawerLayout already holds it, so both fields end up
      // pointing to one object.
      return new LayoutDefaultListBinding((HackyDrawerLayout) rootView, drawerLayout, leftDrawer,
          listviewProfileList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
