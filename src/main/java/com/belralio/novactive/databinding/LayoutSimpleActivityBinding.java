/*
 * Gives typed access to a simple screen layout: a RelativeLayout root with a title TextView, a
 * content TextView and a bar view. inflate builds the tree and passes its root to bind, which
 * resolves the three children by id or throws naming the first absent one. The private constructor
 * fixes them for the life of the instance.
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

public final class LayoutSimpleActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Typed as plain View, so the view_bar lookup accepts any view class and can never fail with
   * ClassCastException.
   */
  @NonNull
  public final View viewBar;

  private LayoutSimpleActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewContent, @NonNull TextView textViewTitle, @NonNull View viewBar) {
    this.rootView = rootView;
    this.textViewContent = textViewContent;
    this.textViewTitle = textViewTitle;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_simple_activity, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleActivityBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked in the order content, title, bar: with textView_title and view_bar both absent,
      // the message names only textView_title.
      id = R.id.textView_content;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_bar;
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The root is cast only after the lookups, so a non-RelativeLayout root throws
      // ClassCastException here.
      return new LayoutSimpleActivityBinding((RelativeLayout) rootView, textViewContent,
          textViewTitle, viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
