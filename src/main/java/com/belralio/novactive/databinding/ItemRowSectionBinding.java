/*
 * Binds the item_row_section layout, a LinearLayout root holding one section title text view.
 * inflate builds the tree and passes the root to bind. bind looks that text view up by id and
 * throws if it is absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemRowSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView txtSection;

  private ItemRowSectionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView txtSection) {
    this.rootView = rootView;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. Attaching follows and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_row_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_section;
      // Searches only below the root, so a root that itself carries txt_section is not matched and
      // the lookup returns null.
      CustomTextView txtSection = ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemRowSectionBinding((LinearLayout) rootView, txtSection);
    }
    // The only lookup is txt_section, so the message always names that id, for example "Missing
    // required view with ID: com.belralio.novactive:id/txt_section".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
