/*
 * Holds direct references to the root FrameLayout and the single TextView of an action row in a
 * wallet authorization list. The inflate overloads produce the root and delegate to bind, which
 * finds the TextView by id and throws with its resource name if it is absent.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_wallet_auth_item_action.xml. */
public final class RecyclerWalletAuthItemActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named a button but typed TextView, so only TextView and View methods, such as click listeners,
   * are reachable through it.
   */
  @NonNull
  public final TextView actionButton;

  public RecyclerWalletAuthItemActionBinding(@NonNull FrameLayout rootView, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerWalletAuthItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerWalletAuthItemActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; a true attachToParent then attaches it by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_wallet_auth_item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWalletAuthItemActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // actionButton is bound to R.id.wallet_auth_action; the layout must carry that id or bind
      // throws naming it.
      id = R.id.wallet_auth_action;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so a layout whose root changes type throws
      // ClassCastException here.
      return new RecyclerWalletAuthItemActionBinding((FrameLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
