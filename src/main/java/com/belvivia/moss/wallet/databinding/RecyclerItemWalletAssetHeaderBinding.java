/*
 * Holds an asset header row: a LinearLayout root with an ImageView and a TextView. inflate
 * produces the row and calls bind. bind resolves the icon first and the title second, and
 * constructs the holder only when both are found.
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

/** Views of layout/recycler_item_wallet_asset_header.xml. */
public final class RecyclerItemWalletAssetHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public RecyclerItemWalletAssetHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemWalletAssetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemWalletAssetHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout parameters to the root. The false flag
    // keeps the root as the returned view, so bind receives the row and not the parent.
    View root = inflater.inflate(R.layout.recycler_item_wallet_asset_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemWalletAssetHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wallet_asset_header_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.wallet_asset_header_title;
      // Reached only once the icon was found, so a failure here means the title ID is the one
      // missing.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new RecyclerItemWalletAssetHeaderBinding((LinearLayout) rootView, icon, title);
    }
    // getResourceName converts the numeric id left by the failed step into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
