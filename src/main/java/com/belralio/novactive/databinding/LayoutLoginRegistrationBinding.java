/*
 * Gives typed access to the login and registration layout, a RelativeLayout root with a tab row
 * and a custom pager. Either inflate overload loads the layout resource and passes its root to
 * bind. bind finds both children by id and throws a NullPointerException naming the first one that
 * is absent.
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

import com.zalbevo.override.CustomViewPager;
import com.belralio.novactive.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutLoginRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding only holds references; any link between these tabs and myViewPager has to be made
   * by the caller.
   */
  @NonNull
  public final TabLayout loginTabs;

  @NonNull
  public final CustomViewPager myViewPager;

  private LayoutLoginRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout loginTabs, @NonNull CustomViewPager myViewPager) {
    this.rootView = rootView;
    this.loginTabs = loginTabs;
    this.myViewPager = myViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RelativeLayout root that bind casts;
    // attaching is done afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the missing view's id.
    int id;
    // If login_tabs is absent, the pager is never searched, so the message names login_tabs even
    // when both children are missing.
    missingId: {
      id = R.id.login_tabs;
      TabLayout loginTabs = ViewBindings.findChildViewById(rootView, id);
      if (loginTabs == null) {
        break missingId;
      }

      id = R.id.myViewPager;
      CustomViewPager myViewPager = ViewBindings.findChildViewById(rootView, id);
      if (myViewPager == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a RelativeLayout but has both
      // children fails with ClassCastException instead.
      return new LayoutLoginRegistrationBinding((RelativeLayout) rootView, loginTabs, myViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
