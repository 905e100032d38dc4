/*
 * Binds a wallet asset row: a LinearLayout root plus an icon and three TextViews for name, balance
 * and value. bind checks the four children in a fixed order: icon, name, balance, value. The first
 * missing one is reported by its resource name in a NullPointerException. The root is exposed
 * twice, through getRoot and through walletAssetItem.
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

/** Views of layout/recycler_item_wallet_asset.xml. */
public final class RecyclerItemWalletAssetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, cast from the view passed to bind, so changing its properties
   * changes the row root.
   */
  @NonNull
  public final LinearLayout walletAssetItem;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView value;

  public RecyclerItemWalletAssetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout walletAssetItem, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView balance, @NonNull TextView value) {
    this.rootView = rootView;
    this.walletAssetItem = walletAssetItem;
    this.icon = icon;
    this.name = name;
    this.balance = balance;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemWalletAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemWalletAssetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_wallet_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemWalletAssetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if all children exist.
      LinearLayout walletAssetItem = (LinearLayout) rootView;
      // id is reassigned before every lookup. If, say, the balance view is missing, id holds the
      // balance ID when control leaves the block, and the message names that view.
      id = R.id.wallet_asset_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.wallet_asset_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.wallet_asset_balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }
      id = R.id.wallet_asset_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      return new RecyclerItemWalletAssetBinding((LinearLayout) rootView, walletAssetItem, icon, name, balance, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
