/*
 * Wraps the fragment_name_list layout: a ListView, the LinearLayout sideIndex and a TextView under
 * a RelativeLayout root. inflate creates the tree and passes it to bind. bind resolves the three
 * ids under the root in turn and builds the binding only when all three are found. The first
 * missing view is reported by resource name in a NullPointerException.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class FragmentNameListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listViewNameCard;

  @NonNull
  public final LinearLayout sideIndex;

  @NonNull
  public final TextView textLettreSelec;

  /**
   * Private; instances are created only in bind, after all three views have been found.
   */
  private FragmentNameListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listViewNameCard, @NonNull LinearLayout sideIndex,
      @NonNull TextView textLettreSelec) {
    this.rootView = rootView;
    this.listViewNameCard = listViewNameCard;
    this.sideIndex = sideIndex;
    this.textLettreSelec = textLettreSelec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params, because attachToRoot is false. The addView below
    // attaches on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_name_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNameListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in the order list_view_name_card, sideIndex, textLettreSelec, and id keeps the
    // one being tried. If the list is found but sideIndex is not, the message names sideIndex and
    // textLettreSelec is never looked up.
    missingId: {
      id = R.id.list_view_name_card;
      ListView listViewNameCard = ViewBindings.findChildViewById(rootView, id);
      if (listViewNameCard == null) {
        break missingId;
      }

      id = R.id.sideIndex;
      LinearLayout sideIndex = ViewBindings.findChildViewById(rootView, id);
      if (sideIndex == null) {
        break missingId;
      }

      id = R.id.textLettreSelec;
      TextView textLettreSelec = ViewBindings.findChildViewById(rootView, id);
      if (textLettreSelec == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after all three views were found.
      return new FragmentNameListBinding((RelativeLayout) rootView, listViewNameCard, sideIndex,
          textLettreSelec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
