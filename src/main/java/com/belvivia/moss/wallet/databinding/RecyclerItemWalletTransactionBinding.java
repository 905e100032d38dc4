/*
 * Gives typed access to a transaction row: a LinearLayout root, an ImageView and four TextViews
 * for type, amount, status and time. bind casts the root first, then resolves the five children in
 * that order. It builds the holder only if every one is found, and the first missing ID is named
 * in a NullPointerException. inflate produces the row and ends in bind. walletTransactionItem is
 * the root itself.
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

/** Views of layout/recycler_item_wallet_transaction.xml. */
public final class RecyclerItemWalletTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, so listeners or state set through either one affect the
   * whole row.
   */
  @NonNull
  public final LinearLayout walletTransactionItem;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  public RecyclerItemWalletTransactionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout walletTransactionItem, @NonNull ImageView icon, @NonNull TextView typeText, @NonNull TextView amountText, @NonNull TextView statusText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.walletTransactionItem = walletTransactionItem;
    this.icon = icon;
    this.typeText = typeText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemWalletTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemWalletTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so the returned value is the row and
    // not parent. Attaching, if asked, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_wallet_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemWalletTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // even when every child exists.
      LinearLayout walletTransactionItem = (LinearLayout) rootView;
      id = R.id.transaction_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.transaction_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }
      // id moves forward with each step. If icon and type are found but the amount view is absent,
      // id still holds transaction_amount when the block is left, and that name appears in the
      // message.
      id = R.id.transaction_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.transaction_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.transaction_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      return new RecyclerItemWalletTransactionBinding((LinearLayout) rootView, walletTransactionItem, icon, typeText, amountText, statusText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
