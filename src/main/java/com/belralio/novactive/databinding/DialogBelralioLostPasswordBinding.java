/*
 * Gives typed access to a dialog layout's text field. The inflate overloads build a new view tree,
 * attach it to parent only when asked, and then call bind. Bind looks up
 * R.id.editText_lost_password and stores it with the root, or throws NullPointerException naming
 * that id when it is absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

/**
 * Binding for dialog_belralio_lost_password: a RelativeLayout root with one EditText.
 */
public final class DialogBelralioLostPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set only in the constructor, after bind has found it, so it is never null once the binding
   * exists.
   */
  @NonNull
  public final EditText editTextLostPassword;

  private DialogBelralioLostPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextLostPassword) {
    this.rootView = rootView;
    this.editTextLostPassword = editTextLostPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBelralioLostPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBelralioLostPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout params while
    // inflate still returns the root that bind expects.
    View root = inflater.inflate(R.layout.dialog_belralio_lost_password, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBelralioLostPasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.editText_lost_password;
      EditText editTextLostPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextLostPassword == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, or ClassCastException is thrown
      // here.
      return new DialogBelralioLostPasswordBinding((RelativeLayout) rootView, editTextLostPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
