/*
 * Holds direct references to the root LinearLayout and six TextViews of a transaction row that
 * shows an amount, a currency and count, gas, network and address details. The inflate overloads
 * inflate the layout, optionally attach it, and hand the root to bind. bind looks each view up in
 * a fixed order, stops at the first one that is absent, and throws a NullPointerException carrying
 * that view's resource name; otherwise it passes all six views to the constructor.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_transaction_item_with_confirm.xml. */
public final class RecyclerTransactionItemWithConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView countDetail;

  @NonNull
  public final TextView gasDetail;

  @NonNull
  public final TextView networkDetail;

  @NonNull
  public final TextView addressDetail;

  /**
   * The constructor only assigns; the null checks happen in bind before it is called, so building
   * the holder directly skips them.
   */
  public RecyclerTransactionItemWithConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView amount, @NonNull TextView currency, @NonNull TextView countDetail, @NonNull TextView gasDetail, @NonNull TextView networkDetail, @NonNull TextView addressDetail) {
    this.rootView = rootView;
    this.amount = amount;
    this.currency = currency;
    this.countDetail = countDetail;
    this.gasDetail = gasDetail;
    this.networkDetail = networkDetail;
    this.addressDetail = addressDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransactionItemWithConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and the view
    // is left detached, ready for a caller to add it wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransactionItemWithConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, not the parent; a true attachToParent then
    // calls addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.recycler_transaction_item_with_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransactionItemWithConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run amount, currency, count_detail, gas_detail, network_detail, address_detail; if
    // gas_detail is absent, id still holds it at the break, the message names gas_detail, and the
    // last two are never searched.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }
      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }
      id = R.id.count_detail;
      TextView countDetail = ViewBindings.findChildViewById(rootView, id);
      if (countDetail == null) {
        break missingId;
      }
      id = R.id.gas_detail;
      TextView gasDetail = ViewBindings.findChildViewById(rootView, id);
      if (gasDetail == null) {
        break missingId;
      }
      id = R.id.network_detail;
      TextView networkDetail = ViewBindings.findChildViewById(rootView, id);
      if (networkDetail == null) {
        break missingId;
      }
      id = R.id.address_detail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException instead of the
      // missing-view exception.
      return new RecyclerTransactionItemWithConfirmBinding((LinearLayout) rootView, amount, currency, countDetail, gasDetail, networkDetail, addressDetail);
    }
    // getResourceName yields the package:id/entry form, so the message shows the full resource
    // name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
