/*
 * Binds one list row layout to typed references. inflate builds the row's view tree, and bind
 * finds the button, the SpinKitView and the text view under its root. bind then stores them, with
 * the root, in a holder that cannot be changed. Callers use the public final fields and the
 * RelativeLayout returned by getRoot. bind is the only path that constructs an instance.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ItemSynchronizeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSynchro;

  @NonNull
  public final SpinKitView loaderSynchro;

  @NonNull
  public final TextView textviewCategoryName;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemSynchronizeListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSynchro,
      @NonNull SpinKitView loaderSynchro, @NonNull TextView textviewCategoryName) {
    this.rootView = rootView;
    this.btnSynchro = btnSynchro;
    this.loaderSynchro = loaderSynchro;
    this.textviewCategoryName = textviewCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSynchronizeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root gets no layout parameters from a container; use the
    // three-argument form when the row goes into a list or group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSynchronizeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, even when attachToParent is true. The parent only
    // supplies layout parameters, and addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_synchronize_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSynchronizeListBinding bind(@NonNull View rootView) {
    // Every required child must be present; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnSynchro;
      Button btnSynchro = ViewBindings.findChildViewById(rootView, id);
      if (btnSynchro == null) {
        break missingId;
      }

      id = R.id.loader_synchro;
      SpinKitView loaderSynchro = ViewBindings.findChildViewById(rootView, id);
      if (loaderSynchro == null) {
        break missingId;
      }

      id = R.id.textview_category_name;
      TextView textviewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCategoryName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded; the cast needs the layout's root to be a
      // RelativeLayout, or a ClassCastException is thrown here.
      return new ItemSynchronizeListBinding((RelativeLayout) rootView, btnSynchro, loaderSynchro,
          textviewCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
