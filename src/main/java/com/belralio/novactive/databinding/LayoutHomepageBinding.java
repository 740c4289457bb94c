/*
 * Gives typed access to the home screen layout, whose root is a custom drawer layout holding the
 * app bar, toolbar, tabs, pager, banner list, notification button and bullet, side drawer list and
 * containers. The inflate overloads load the layout resource and pass its root to bind. bind looks
 * up ten children below the root in a fixed order and takes the drawer itself by casting the root.
 * It creates the binding only when every lookup succeeded; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.belralio.utils.HackyDrawerLayout;
import com.zalbevo.override.CustomTextView;
import com.zalbevo.override.CustomViewPager;
import com.belralio.novactive.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class LayoutHomepageBinding implements ViewBinding {
  @NonNull
  private final HackyDrawerLayout rootView;

  @NonNull
  public final CustomTextView batchNotificationListBullet;

  @NonNull
  public final ImageButton batchNotificationListImageButton;

  @NonNull
  public final RelativeLayout containerContent;

  /**
   * This is the same object as rootView, exposed under the drawer's own name.
   */
  @NonNull
  public final HackyDrawerLayout drawerLayout;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final CustomViewPager myViewPagerHomePage;

  @NonNull
  public final RecyclerView recyclerViewFidmeBanner;

  @NonNull
  public final TabLayout tabs;

  /**
   * This is the androidx Toolbar, so it pairs with AppCompat's setSupportActionBar rather than the
   * platform setActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  private LayoutHomepageBinding(@NonNull HackyDrawerLayout rootView,
      @NonNull CustomTextView batchNotificationListBullet,
      @NonNull ImageButton batchNotificationListImageButton,
      @NonNull RelativeLayout containerContent, @NonNull HackyDrawerLayout drawerLayout,
      @NonNull AppBarLayout layoutAppBar, @NonNull ListView leftDrawer,
      @NonNull RelativeLayout mainContainer, @NonNull CustomViewPager myViewPagerHomePage,
      @NonNull RecyclerView recyclerViewFidmeBanner, @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.batchNotificationListBullet = batchNotificationListBullet;
    this.batchNotificationListImageButton = batchNotificationListImageButton;
    this.containerContent = containerContent;
    this.drawerLayout = drawerLayout;
    this.layoutAppBar = layoutAppBar;
    this.leftDrawer = leftDrawer;
    this.mainContainer = mainContainer;
    this.myViewPagerHomePage = myViewPagerHomePage;
    this.recyclerViewFidmeBanner = recyclerViewFidmeBanner;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public HackyDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the drawer root that bind casts; passing
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which id is reported when several are absent. With both tabs and toolbar
   * missing, the break at tabs leaves id as R.id.tabs, and toolbar is never searched.
   */
  @NonNull
  public static LayoutHomepageBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the missing view's id.
    int id;
    missingId: {
      id = R.id.batchNotificationListBullet;
      // The variable's type must match the layout element. A view with this id of another class
      // fails with ClassCastException at the assignment, not with the missing-view exception.
      CustomTextView batchNotificationListBullet = ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationListBullet == null) {
        break missingId;
      }

      id = R.id.batchNotificationListImageButton;
      ImageButton batchNotificationListImageButton = ViewBindings.findChildViewById(rootView, id);
      if (batchNotificationListImageButton == null) {
        break missingId;
      }

      id = R.id.container_content;
      RelativeLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      // The drawer is the root, which findChildViewById never matches, so it comes from a cast.
      // Placed between the lookups, this cast throws ClassCastException for a wrong root type only
      // after the first three children were found.
      HackyDrawerLayout drawerLayout = (HackyDrawerLayout) rootView;

      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.myViewPagerHomePage;
      CustomViewPager myViewPagerHomePage = ViewBindings.findChildViewById(rootView, id);
      if (myViewPagerHomePage == null) {
        break missingId;
      }

      // The banner list is held as a bare RecyclerView; its adapter and layout manager are not set
      // by the binding and must be supplied by the caller.
      id = R.id.recycler_view_fidme_banner;
      RecyclerView recyclerViewFidmeBanner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFidmeBanner == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to the same class as drawerLayout, so the root and drawerLayout fields
      // hold one object.
      return new LayoutHomepageBinding((HackyDrawerLayout) rootView, batchNotificationListBullet,
          batchNotificationListImageButton, containerContent, drawerLayout, layoutAppBar, leftDrawer,
          mainContainer, myViewPagerHomePage, recyclerViewFidmeBanner, tabs, toolbar);
    }
    // Reached only through a break, so id holds the id of the lookup that failed; getResourceName
    // gives its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
