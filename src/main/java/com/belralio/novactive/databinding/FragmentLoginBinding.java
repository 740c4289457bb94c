/*
 * Binds the fragment_login layout, a RelativeLayout root with eight required descendants: two
 * CustomButtons, a Button, a CardView, a GoogleSignInButton, a CustomTextView, a nested
 * RelativeLayout and a ScrollView. inflate builds the tree and hands it to bind. bind looks the
 * eight up in a fixed order and returns a binding only when all are found; otherwise it throws,
 * naming the first ID that is absent.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalbevo.override.CustomButton;
import com.zalbevo.override.CustomTextView;
import com.belralio.novactive.R;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonConnexion;

  @NonNull
  public final Button facebookAuthBtn;

  @NonNull
  public final CardView facebookButtonContainer;

  @NonNull
  public final GoogleSignInButton googleSignInButton;

  @NonNull
  public final CustomTextView registrationTitle;

  /**
   * Found by ID lookup like the other children, so it is a separate view from rootView even though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout relativelayoutForm;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Typed as CustomButton; bind's lookup returns whatever view has this ID, so a view of another
   * type there makes the assignment fail with ClassCastException.
   */
  @NonNull
  public final CustomButton textviewPasswordForget;

  /**
   * Private; the only caller is bind, after all eight lookups succeeded.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonConnexion, @NonNull Button facebookAuthBtn,
      @NonNull CardView facebookButtonContainer, @NonNull GoogleSignInButton googleSignInButton,
      @NonNull CustomTextView registrationTitle, @NonNull RelativeLayout relativelayoutForm,
      @NonNull ScrollView scrollView1, @NonNull CustomButton textviewPasswordForget) {
    this.rootView = rootView;
    this.buttonConnexion = buttonConnexion;
    this.facebookAuthBtn = facebookAuthBtn;
    this.facebookButtonContainer = facebookButtonContainer;
    this.googleSignInButton = googleSignInButton;
    this.registrationTitle = registrationTitle;
    this.relativelayoutForm = relativelayoutForm;
    this.scrollView1 = scrollView1;
    this.textviewPasswordForget = textviewPasswordForget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent below,
    // which therefore must not be null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null. If, say, googleSignInButton is absent, the three before it
      // succeed, id holds R.id.googleSignInButton at the break, and the four after it are never
      // tried.
      id = R.id.button_connexion;
      CustomButton buttonConnexion = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnexion == null) {
        break missingId;
      }

      id = R.id.facebook_auth_btn;
      Button facebookAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookAuthBtn == null) {
        break missingId;
      }

      id = R.id.facebookButtonContainer;
      CardView facebookButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookButtonContainer == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      GoogleSignInButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.registration_title;
      CustomTextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      id = R.id.relativelayout_form;
      RelativeLayout relativelayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutForm == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textview_password_forget;
      CustomButton textviewPasswordForget = ViewBindings.findChildViewById(rootView, id);
      if (textviewPasswordForget == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root of another type throws
      // ClassCastException here rather than a missing-view error.
      return new FragmentLoginBinding((RelativeLayout) rootView, buttonConnexion, facebookAuthBtn,
          facebookButtonContainer, googleSignInButton, registrationTitle, relativelayoutForm,
          scrollView1, textviewPasswordForget);
    }
    // Reached only by a break; getResourceName turns the stored id into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
