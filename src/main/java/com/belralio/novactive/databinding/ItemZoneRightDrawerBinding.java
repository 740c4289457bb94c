/*
 * Wraps a drawer row layout: inflate builds it, and bind checks for its name TextView and returns
 * a holder with the root and that view. The root is exposed twice, through getRoot and through
 * linearlayoutZoneDrawerView, since bind stores the root itself in that field.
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

public final class ItemZoneRightDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout linearlayoutZoneDrawerView;

  @NonNull
  public final TextView textviewZoneName;

  private ItemZoneRightDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout linearlayoutZoneDrawerView, @NonNull TextView textviewZoneName) {
    this.rootView = rootView;
    this.linearlayoutZoneDrawerView = linearlayoutZoneDrawerView;
    this.textviewZoneName = textviewZoneName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneRightDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneRightDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zone_right_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneRightDrawerBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      // No lookup is done for this field: it is the root cast to RelativeLayout, so it is the same
      // object as rootView and can never be reported missing. A root of another type fails here
      // with ClassCastException before any id is checked.
      RelativeLayout linearlayoutZoneDrawerView = (RelativeLayout) rootView;

      // This is the only id that can reach the exception below, so a failure message always names
      // textview_zone_name.
      id = R.id.textview_zone_name;
      TextView textviewZoneName = ViewBindings.findChildViewById(rootView, id);
      if (textviewZoneName == null) {
        break missingId;
      }

      return new ItemZoneRightDrawerBinding((RelativeLayout) rootView,
          linearlayoutZoneDrawerView, textviewZoneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
