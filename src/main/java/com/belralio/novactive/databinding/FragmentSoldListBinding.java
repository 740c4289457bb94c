/*
 * Wraps the fragment_sold_list layout, whose RelativeLayout root holds one required ListView, so
 * callers get that list as a non-null field. inflate builds the view tree and passes its root to
 * bind, which looks the list up by id and throws if it is missing.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class FragmentSoldListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listViewSoldCard;

  private FragmentSoldListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listViewSoldCard) {
    this.rootView = rootView;
    this.listViewSoldCard = listViewSoldCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoldListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches afterwards only when asked, so bind always
   * receives the layout's own root; attachToParent true with a null parent fails in addView.
   */
  @NonNull
  public static FragmentSoldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sold_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoldListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the lookup fails, id keeps this value, so the message below ends in
      // id/list_view_sold_card.
      id = R.id.list_view_sold_card;
      ListView listViewSoldCard = ViewBindings.findChildViewById(rootView, id);
      if (listViewSoldCard == null) {
        break missingId;
      }

      return new FragmentSoldListBinding((RelativeLayout) rootView, listViewSoldCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
