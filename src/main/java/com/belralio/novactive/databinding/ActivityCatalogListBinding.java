/*
 * Binds the activity_catalog_list layout, whose root is a HackyDrawerLayout, to thirteen typed
 * child views: two catalog RecyclerViews with their containers and titles, an empty-state
 * TextView, a NestedScrollView, the ad container, the ListView drawer, a loading container and a
 * spinner. The inflate overloads create the tree and pass its root to bind. Bind checks the
 * children one by one by ID and takes the drawer layout from the root itself, because the child
 * search cannot return the root. A binding is built only when every lookup succeeds.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.belralio.novactive.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityCatalogListBinding implements ViewBinding {
  /**
   * Holds the same object as drawerLayout; both come from casting the root view.
   */
  @NonNull
  private final HackyDrawerLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final TextView catalogEmpty;

  @NonNull
  public final RecyclerView catalogs;

  @NonNull
  public final RelativeLayout catalogsContainer;

  @NonNull
  public final NestedScrollView catalogsLayout;

  @NonNull
  public final TextView catalogsTitle;

  /**
   * Exposes the root again under a field of its own. Because it is the same instance as getRoot(),
   * changes made through either one affect the same view.
   */
  @NonNull
  public final HackyDrawerLayout drawerLayout;

  /**
   * A ListView, not a RecyclerView, so it is filled through a ListAdapter.
   */
  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final RecyclerView myCatalogs;

  @NonNull
  public final RelativeLayout myCatalogsContainer;

  @NonNull
  public final TextView myCatalogsTitle;

  @NonNull
  public final SpinKitView spinKit;

  /**
   * Private, so bind is the only caller; it passes the cast root twice, as rootView and as
   * drawerLayout.
   */
  private ActivityCatalogListBinding(@NonNull HackyDrawerLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull TextView catalogEmpty,
      @NonNull RecyclerView catalogs, @NonNull RelativeLayout catalogsContainer,
      @NonNull NestedScrollView catalogsLayout, @NonNull TextView catalogsTitle,
      @NonNull HackyDrawerLayout drawerLayout, @NonNull ListView leftDrawer,
      @NonNull ConstraintLayout loadingContainer, @NonNull RecyclerView myCatalogs,
      @NonNull RelativeLayout myCatalogsContainer, @NonNull TextView myCatalogsTitle,
      @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.catalogEmpty = catalogEmpty;
    this.catalogs = catalogs;
    this.catalogsContainer = catalogsContainer;
    this.catalogsLayout = catalogsLayout;
    this.catalogsTitle = catalogsTitle;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.loadingContainer = loadingContainer;
    this.myCatalogs = myCatalogs;
    this.myCatalogsContainer = myCatalogsContainer;
    this.myCatalogsTitle = myCatalogsTitle;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public HackyDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the drawer root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params while inflating; it is added to separately below
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so after a break, id identifies the first child that
    // was not found.
    missingId: {
      id = R.id.adContainer;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.catalogEmpty;
      TextView catalogEmpty = ViewBindings.findChildViewById(rootView, id);
      if (catalogEmpty == null) {
        break missingId;
      }

      // catalogs and myCatalogs are two distinct RecyclerViews with separate IDs, and both must be
      // present.
      id = R.id.catalogs;
      RecyclerView catalogs = ViewBindings.findChildViewById(rootView, id);
      if (catalogs == null) {
        break missingId;
      }

      id = R.id.catalogsContainer;
      RelativeLayout catalogsContainer = ViewBindings.findChildViewById(rootView, id);
      if (catalogsContainer == null) {
        break missingId;
      }

      id = R.id.catalogsLayout;
      NestedScrollView catalogsLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogsLayout == null) {
        break missingId;
      }

      id = R.id.catalogsTitle;
      TextView catalogsTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogsTitle == null) {
        break missingId;
      }

      // The drawer layout is the root view itself
      HackyDrawerLayout drawerLayout = (HackyDrawerLayout) rootView;

      // The root cast just above runs before this lookup, so if the root has the wrong type it
      // throws ClassCastException before any later child is checked.
      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.myCatalogs;
      RecyclerView myCatalogs = ViewBindings.findChildViewById(rootView, id);
      if (myCatalogs == null) {
        break missingId;
      }

      id = R.id.myCatalogsContainer;
      RelativeLayout myCatalogsContainer = ViewBindings.findChildViewById(rootView, id);
      if (myCatalogsContainer == null) {
        break missingId;
      }

      id = R.id.myCatalogsTitle;
      TextView myCatalogsTitle = ViewBindings.findChildViewById(rootView, id);
      if (myCatalogsTitle == null) {
        break missingId;
      }

      // The XML ID is spin_kit, but the field is spinKit.
      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      // Casts rootView again even though drawerLayout already holds the same cast reference; the
      // two constructor arguments are the same object.
      return new ActivityCatalogListBinding((HackyDrawerLayout) rootView, adContainer, catalogEmpty,
          catalogs, catalogsContainer, catalogsLayout, catalogsTitle, drawerLayout, leftDrawer,
          loadingContainer, myCatalogs, myCatalogsContainer, myCatalogsTitle, spinKit);
    }
    // For example, a missing left_drawer leaves id equal to R.id.left_drawer, and the message ends
    // with "...:id/left_drawer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
