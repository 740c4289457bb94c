/*
 * Binds the item_interest_list layout, a RelativeLayout root with a required AppCompatCheckBox and
 * a required TextView. Both inflate overloads end in bind. bind looks up checkbox_interest and
 * then text_view_interest_name. If a view is absent, bind throws a NullPointerException naming the
 * first missing id, so a layout lacking both views reports checkbox_interest.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class ItemInterestListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxInterest;

  @NonNull
  public final TextView textViewInterestName;

  private ItemInterestListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkboxInterest, @NonNull TextView textViewInterestName) {
    this.rootView = rootView;
    this.checkboxInterest = checkboxInterest;
    this.textViewInterestName = textViewInterestName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached while parent provides layout params; addView below performs
    // the attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_interest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so it decides which id the message names when both views are missing.
      AppCompatCheckBox checkboxInterest = ViewBindings.findChildViewById(rootView, R.id.checkbox_interest);
      if (checkboxInterest == null) {
        id = R.id.checkbox_interest;
        break missingId;
      }

      TextView textViewInterestName = ViewBindings.findChildViewById(rootView, R.id.text_view_interest_name);
      if (textViewInterestName == null) {
        id = R.id.text_view_interest_name;
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ItemInterestListBinding((RelativeLayout) rootView, checkboxInterest,
          textViewInterestName);
    }
    // Resolves the id recorded before the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
