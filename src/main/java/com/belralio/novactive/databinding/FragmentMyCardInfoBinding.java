/*
 * Binds a layout made of a RelativeLayout root and two TextView children, giving callers typed
 * references to both. Both inflate overloads end in bind. bind looks up the two ids in order and
 * either builds the binding or throws a NullPointerException naming the first id it did not find.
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

public final class FragmentMyCardInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both text fields are non-null for the object's lifetime, because the constructor is private
   * and is reached only after bind finds them.
   */
  @NonNull
  public final TextView txtFragmentInfoCard;

  @NonNull
  public final TextView txtTitreFragmentInfoCard;

  private FragmentMyCardInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtFragmentInfoCard, @NonNull TextView txtTitreFragmentInfoCard) {
    this.rootView = rootView;
    this.txtFragmentInfoCard = txtFragmentInfoCard;
    this.txtTitreFragmentInfoCard = txtTitreFragmentInfoCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters. Attachment is done separately and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCardInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtFragmentInfoCard;
      TextView txtFragmentInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentInfoCard == null) {
        break missingId;
      }

      // Checked second, so if both views are absent the error names txtFragmentInfoCard.
      id = R.id.txtTitreFragmentInfoCard;
      TextView txtTitreFragmentInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (txtTitreFragmentInfoCard == null) {
        break missingId;
      }

      return new FragmentMyCardInfoBinding((RelativeLayout) rootView, txtFragmentInfoCard,
          txtTitreFragmentInfoCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
