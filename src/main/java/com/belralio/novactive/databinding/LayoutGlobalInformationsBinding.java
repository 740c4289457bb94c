/*
 * Gives typed access to the global-informations layout, a RelativeLayout root holding a scroll
 * view, a content text view and a custom title text view. Either inflate overload loads the layout
 * resource and passes its root to bind. bind looks up the three children in order and builds the
 * binding only when all of them exist. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;

public final class LayoutGlobalInformationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textviewContent;

  /**
   * Declared as CustomTextView, so the view with this id in the layout must be that class or a
   * subclass. The generic result of findChildViewById is cast at the assignment, so a plain
   * TextView here would throw ClassCastException.
   */
  @NonNull
  public final CustomTextView textviewTitle;

  private LayoutGlobalInformationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView scrollView1, @NonNull TextView textviewContent,
      @NonNull CustomTextView textviewTitle) {
    this.rootView = rootView;
    this.scrollView1 = scrollView1;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlobalInformationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlobalInformationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; attaching, when asked,
    // is the separate addView step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_global_informations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGlobalInformationsBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the missing view's id.
    int id;
    // Lookup order decides the reported id: if scrollView1 is absent, the message names it even
    // when the two text views are absent too.
    missingId: {
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textview_content;
      TextView textviewContent = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textview_title;
      CustomTextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The three children are known to be non-null here; only the root's type is still unchecked,
      // and this cast checks it.
      return new LayoutGlobalInformationsBinding((RelativeLayout) rootView, scrollView1,
          textviewContent, textviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
