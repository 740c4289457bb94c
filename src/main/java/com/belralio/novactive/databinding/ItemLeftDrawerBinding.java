/*
 * Holds typed references to the views of the item_left_drawer layout, so callers can reach them
 * without looking each one up. The inflate overloads build the view tree from the layout and pass
 * its root to bind. bind looks up nine required child views by id in a fixed order and throws on
 * the first one it cannot find. Only bind calls the private constructor, so every field of a
 * returned binding is non-null and comes from the same tree, whose root getRoot returns.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemLeftDrawerBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, and is reachable from outside only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView belralioLogo;

  @NonNull
  public final ImageButton imageviewFacebook;

  @NonNull
  public final ImageView imageviewTitleBigCategory;

  @NonNull
  public final ImageButton imageviewTwitter;

  /**
   * The type is LinearLayout although the id reads as a relative layout. bind stores whatever view
   * carries that id in a LinearLayout variable, so a view of another class under that id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout relativelayoutBigCategories;

  @NonNull
  public final RelativeLayout relativelayoutSmallCategories;

  @NonNull
  public final RelativeLayout relativelayoutSocial;

  @NonNull
  public final CustomTextView textviewTitleBigCategory;

  @NonNull
  public final CustomTextView textviewTitleSmallCategory;

  private ItemLeftDrawerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView belralioLogo,
      @NonNull ImageButton imageviewFacebook, @NonNull ImageView imageviewTitleBigCategory,
      @NonNull ImageButton imageviewTwitter, @NonNull LinearLayout relativelayoutBigCategories,
      @NonNull RelativeLayout relativelayoutSmallCategories,
      @NonNull RelativeLayout relativelayoutSocial,
      @NonNull CustomTextView textviewTitleBigCategory,
      @NonNull CustomTextView textviewTitleSmallCategory) {
    this.rootView = rootView;
    this.belralioLogo = belralioLogo;
    this.imageviewFacebook = imageviewFacebook;
    this.imageviewTitleBigCategory = imageviewTitleBigCategory;
    this.imageviewTwitter = imageviewTwitter;
    this.relativelayoutBigCategories = relativelayoutBigCategories;
    this.relativelayoutSmallCategories = relativelayoutSmallCategories;
    this.relativelayoutSocial = relativelayoutSocial;
    this.textviewTitleBigCategory = textviewTitleBigCategory;
    this.textviewTitleSmallCategory = textviewTitleSmallCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, which is the view bind expects. A non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.item_left_drawer, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so attachToParent true needs a non-null parent, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftDrawerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When that lookup fails, the break leaves the block
    // and the code after it uses this value to name the missing view.
    int id;
    // Each lookup either succeeds or jumps out of this block, so the return inside runs only when
    // all nine views were found. Because lookups run in field order, only the first missing view
    // is reported.
    missingId: {
      id = R.id.belralioLogo;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // It returns null when no view has the id.
      ImageView belralioLogo = ViewBindings.findChildViewById(rootView, id);
      if (belralioLogo == null) {
        break missingId;
      }

      id = R.id.imageview_facebook;
      ImageButton imageviewFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFacebook == null) {
        break missingId;
      }

      id = R.id.imageview_title_big_category;
      ImageView imageviewTitleBigCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTitleBigCategory == null) {
        break missingId;
      }

      id = R.id.imageview_twitter;
      ImageButton imageviewTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTwitter == null) {
        break missingId;
      }

      id = R.id.relativelayout_big_categories;
      LinearLayout relativelayoutBigCategories = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutBigCategories == null) {
        break missingId;
      }

      id = R.id.relativelayout_small_categories;
      RelativeLayout relativelayoutSmallCategories = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutSmallCategories == null) {
        break missingId;
      }

      id = R.id.relativelayout_social;
      RelativeLayout relativelayoutSocial = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutSocial == null) {
        break missingId;
      }

      id = R.id.textview_title_big_category;
      CustomTextView textviewTitleBigCategory = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitleBigCategory == null) {
        break missingId;
      }

      id = R.id.textview_title_small_category;
      CustomTextView textviewTitleSmallCategory = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitleSmallCategory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemLeftDrawerBinding((RelativeLayout) rootView, belralioLogo, imageviewFacebook,
          imageviewTitleBigCategory, imageviewTwitter, relativelayoutBigCategories,
          relativelayoutSmallCategories, relativelayoutSocial, textviewTitleBigCategory,
          textviewTitleSmallCategory);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name. For example, a missing logo gives "Missing
    // required view with ID: com.belralio.novactive:id/belralioLogo".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
