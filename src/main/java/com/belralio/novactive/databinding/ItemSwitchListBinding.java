/*
 * Binds the item_switch_list layout, a RelativeLayout root holding a switch and a category name
 * text view. inflate builds the tree and passes its root to bind. bind looks up the switch and
 * then the text view, throwing on the first one absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemSwitchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as android.widget.Switch, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final Switch switchAlphabeticalOrder;

  /**
   * Typed as plain TextView, while ItemProfilListBinding binds the same id as a CustomTextView.
   * Each binding searches only its own tree.
   */
  @NonNull
  public final TextView textviewCategoryName;

  private ItemSwitchListBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch switchAlphabeticalOrder, @NonNull TextView textviewCategoryName) {
    this.rootView = rootView;
    this.switchAlphabeticalOrder = switchAlphabeticalOrder;
    this.textviewCategoryName = textviewCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_switch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_alphabetical_order;
      // The switch is looked up first, so when both views are missing the message names the
      // switch.
      Switch switchAlphabeticalOrder = ViewBindings.findChildViewById(rootView, id);
      if (switchAlphabeticalOrder == null) {
        break missingId;
      }

      id = R.id.textview_category_name;
      TextView textviewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCategoryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemSwitchListBinding((RelativeLayout) rootView, switchAlphabeticalOrder,
          textviewCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing label gives "Missing required view with ID:
    // com.belralio.novactive:id/textview_category_name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
