/*
 * Finds the icon and the text of a status row once, by id, and keeps them in final fields so
 * callers read fields instead of searching the view tree again. Both inflate overloads end in
 * bind, and bind either returns a complete binding or throws, so no field is ever null.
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

/** Views of layout/recycler_wallet_auth_item_status.xml. */
public final class RecyclerWalletAuthItemStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView statusText;

  public RecyclerWalletAuthItemStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.icon = icon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerWalletAuthItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerWalletAuthItemStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and inflate returns the layout's own root, which bind needs to cast; attaching by hand below
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_wallet_auth_item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWalletAuthItemStatusBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still holds the id just tried, so the message names the first missing view:
    // with the icon present and the text absent it names wallet_auth_status_text.
    missingId: {
      id = R.id.wallet_auth_status_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.wallet_auth_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      return new RecyclerWalletAuthItemStatusBinding((LinearLayout) rootView, icon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
