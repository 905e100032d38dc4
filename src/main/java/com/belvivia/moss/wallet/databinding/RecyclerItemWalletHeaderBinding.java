/*
 * Gives typed access to the wallet header row: a LinearLayout root with four TextViews for the
 * total's title, the total value, npub and transactionsButton. bind looks them up in that order
 * and constructs the holder only when all four exist. Otherwise it throws a NullPointerException
 * naming the first ID not found. The inflate overloads create the row and always finish in bind.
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

/** Views of layout/recycler_item_wallet_header.xml. */
public final class RecyclerItemWalletHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView npub;

  @NonNull
  public final TextView transactionsButton;

  public RecyclerItemWalletHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView totalTitle, @NonNull TextView totalValue, @NonNull TextView npub, @NonNull TextView transactionsButton) {
    this.rootView = rootView;
    this.totalTitle = totalTitle;
    this.totalValue = totalValue;
    this.npub = npub;
    this.transactionsButton = transactionsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemWalletHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes none of a container's layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemWalletHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_wallet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemWalletHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks the view up and leaves the block on null. With totalTitle and
    // totalValue present but npub absent, the exception names the wallet_header_npub ID.
    missingId: {
      id = R.id.wallet_header_total_title;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }
      id = R.id.wallet_header_total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }
      id = R.id.wallet_header_npub;
      TextView npub = ViewBindings.findChildViewById(rootView, id);
      if (npub == null) {
        break missingId;
      }
      id = R.id.wallet_header_transactions;
      TextView transactionsButton = ViewBindings.findChildViewById(rootView, id);
      if (transactionsButton == null) {
        break missingId;
      }
      // Every lookup succeeded. The root is cast to LinearLayout, which throws ClassCastException
      // for any other root type.
      return new RecyclerItemWalletHeaderBinding((LinearLayout) rootView, totalTitle, totalValue, npub, transactionsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
