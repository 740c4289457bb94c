/*
 * Binds the action_bar_layout_text layout, whose LinearLayout root must contain a CustomTextView
 * with ID textview_title_page. The inflate overloads build the tree and defer to bind, which
 * either returns a binding holding both views or throws.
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

public final class ActionBarLayoutTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView textviewTitlePage;

  private ActionBarLayoutTextBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView textviewTitlePage) {
    this.rootView = rootView;
    this.textviewTitlePage = textviewTitlePage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarLayoutTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarLayoutTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflation, so attachToParent true with a null
    // parent cannot work.
    View root = inflater.inflate(R.layout.action_bar_layout_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarLayoutTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below rootView and skips rootView itself, so the
      // title must be a descendant and not the root.
      id = R.id.textview_title_page;
      CustomTextView textviewTitlePage = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitlePage == null) {
        break missingId;
      }

      return new ActionBarLayoutTextBinding((LinearLayout) rootView, textviewTitlePage);
    }
    // If the title view is absent, id still holds R.id.textview_title_page, so the message ends
    // with a resource name such as "...:id/textview_title_page".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
