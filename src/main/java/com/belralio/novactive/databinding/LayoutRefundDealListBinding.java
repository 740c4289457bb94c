/*
 * Gives typed access to a refund deal list layout: a RelativeLayout root holding a ListView and a
 * TextView. Either inflate method builds the view tree and passes its root to bind, which finds
 * both children by id and throws if one is absent. bind also accepts a tree inflated elsewhere.
 * All three fields are set once by the private constructor, so every instance holds non-null
 * views.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;

public final class LayoutRefundDealListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView refundDealList;

  @NonNull
  public final TextView textViewNoRefund;

  private LayoutRefundDealListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView refundDealList, @NonNull TextView textViewNoRefund) {
    this.rootView = rootView;
    this.refundDealList = refundDealList;
    this.textViewNoRefund = textViewNoRefund;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefundDealListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefundDealListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that parent. Passing
    // false keeps root as the inflated view rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_refund_deal_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefundDealListBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.refund_deal_list;
      ListView refundDealList = ViewBindings.findChildViewById(rootView, id);
      if (refundDealList == null) {
        break missingId;
      }

      id = R.id.textView_no_refund;
      TextView textViewNoRefund = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoRefund == null) {
        break missingId;
      }

      return new LayoutRefundDealListBinding((RelativeLayout) rootView, refundDealList,
          textViewNoRefund);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
