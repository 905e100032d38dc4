/*
 * Gives typed access to a transaction detail header: a LinearLayout root with an ImageView, a
 * TextView for the amount, an inner LinearLayout, and TextViews for status and subTransaction.
 * bind looks up the five children in that order and builds the holder only when all are found.
 * Otherwise a NullPointerException names the first missing ID. Both inflate overloads create the
 * tree and end in bind.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_transaction_item_detail_currency_header.xml. */
public final class RecyclerTransactionItemDetailCurrencyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView currencyIcon;

  @NonNull
  public final TextView currencyAmount;

  /**
   * A LinearLayout nested inside the root, separate from rootView, and looked up by its own ID.
   */
  @NonNull
  public final LinearLayout statusBg;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subTransaction;

  public RecyclerTransactionItemDetailCurrencyHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView currencyIcon, @NonNull TextView currencyAmount, @NonNull LinearLayout statusBg, @NonNull TextView status, @NonNull TextView subTransaction) {
    this.rootView = rootView;
    this.currencyIcon = currencyIcon;
    this.currencyAmount = currencyAmount;
    this.statusBg = statusBg;
    this.status = status;
    this.subTransaction = subTransaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransactionItemDetailCurrencyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransactionItemDetailCurrencyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent applies its layout parameters. With false, the returned view is the
    // header root, which is what bind needs.
    View root = inflater.inflate(R.layout.recycler_transaction_item_detail_currency_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransactionItemDetailCurrencyHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currency_icon;
      ImageView currencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
        break missingId;
      }
      id = R.id.currency_amount;
      TextView currencyAmount = ViewBindings.findChildViewById(rootView, id);
      if (currencyAmount == null) {
        break missingId;
      }
      id = R.id.status_bg;
      // The lookup result is assigned to LinearLayout, so a view of another type under status_bg
      // fails here with ClassCastException rather than returning null.
      LinearLayout statusBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBg == null) {
        break missingId;
      }
      // Reached only after icon, amount and status_bg were found. If status were absent, id would
      // hold R.id.status when the block is left, and the message would name it.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      id = R.id.sub_transaction;
      TextView subTransaction = ViewBindings.findChildViewById(rootView, id);
      if (subTransaction == null) {
        break missingId;
      }
      return new RecyclerTransactionItemDetailCurrencyHeaderBinding((LinearLayout) rootView, currencyIcon, currencyAmount, statusBg, status, subTransaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
