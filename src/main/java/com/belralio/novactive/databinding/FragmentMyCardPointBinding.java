/*
 * Holds the button and text view of the fragment_my_card_point layout, with its RelativeLayout
 * root. inflate creates the tree from the layout resource and hands it to bind. bind looks up both
 * views under the root and builds the binding only when both are found. A missing view stops bind
 * with a NullPointerException that carries the view's resource name.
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

public final class FragmentMyCardPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGoToModifyMyCard;

  @NonNull
  public final TextView textViewSoldeZero;

  private FragmentMyCardPointBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGoToModifyMyCard, @NonNull TextView textViewSoldeZero) {
    this.rootView = rootView;
    this.btnGoToModifyMyCard = btnGoToModifyMyCard;
    this.textViewSoldeZero = textViewSoldeZero;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCardPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCardPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here, since attachToRoot is false; the root is added to
    // it below when attachToParent is set, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_card_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCardPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // not found; if both views are absent, only btn_go_to_modify_my_card is reported.
    missingId: {
      id = R.id.btn_go_to_modify_my_card;
      Button btnGoToModifyMyCard = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToModifyMyCard == null) {
        break missingId;
      }

      id = R.id.textView_solde_zero;
      TextView textViewSoldeZero = ViewBindings.findChildViewById(rootView, id);
      if (textViewSoldeZero == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after both views were found.
      return new FragmentMyCardPointBinding((RelativeLayout) rootView, btnGoToModifyMyCard,
          textViewSoldeZero);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
