/*
 * Holds typed references to the views of the item_row_custom_card layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which looks up five
 * children by id in order and throws on the first one missing. mainContainerConstraintLayout is
 * the root itself, cast rather than looked up, so it and getRoot return the same object.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class ItemRowCustomCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView customCardImageView;

  @NonNull
  public final CustomTextView customCardTextView;

  /**
   * Typed as LinearLayout, so a view of another class under fakeSection makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout fakeSection;

  @NonNull
  public final ConstraintLayout mainContainerConstraintLayout;

  /**
   * Looked up by R.id.txt_section, the same id ItemRowSectionBinding uses. Each lookup searches
   * only under its own root, so the two bindings never share this view.
   */
  @NonNull
  public final CustomTextView txtSection;

  private ItemRowCustomCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView customCardImageView,
      @NonNull CustomTextView customCardTextView, @NonNull LinearLayout fakeSection,
      @NonNull ConstraintLayout mainContainerConstraintLayout,
      @NonNull CustomTextView txtSection) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.customCardImageView = customCardImageView;
    this.customCardTextView = customCardTextView;
    this.fakeSection = fakeSection;
    this.mainContainerConstraintLayout = mainContainerConstraintLayout;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowCustomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowCustomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. Attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_row_custom_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowCustomCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the code after the block can report the first
    // missing view.
    int id;
    missingId: {
      id = R.id.constraintLayout2;
      // Searches the root's descendants only. A null result ends the block at once, so the later
      // lookups never run.
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.customCardImageView;
      ImageView customCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (customCardImageView == null) {
        break missingId;
      }

      id = R.id.customCardTextView;
      CustomTextView customCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (customCardTextView == null) {
        break missingId;
      }

      id = R.id.fakeSection;
      LinearLayout fakeSection = ViewBindings.findChildViewById(rootView, id);
      if (fakeSection == null) {
        break missingId;
      }

      // The root is cast between the fakeSection and txt_section lookups. A root of another type
      // throws ClassCastException here, so a missing txt_section is then never reported.
      ConstraintLayout mainContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.txt_section;
      CustomTextView txtSection = ViewBindings.findChildViewById(rootView, id);
      if (txtSection == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded and the root cast held.
      return new ItemRowCustomCardBinding((ConstraintLayout) rootView, constraintLayout2,
          customCardImageView, customCardTextView, fakeSection, mainContainerConstraintLayout,
          txtSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing section label gives "Missing required view with ID:
    // com.belralio.novactive:id/txt_section".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
