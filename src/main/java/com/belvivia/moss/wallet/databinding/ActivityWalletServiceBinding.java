/*
 * Binds the activity_wallet_service layout: the toolbar, a TextView bound as walletEntry, and a
 * RecyclerView. Construction runs from inflate to bind. bind either returns a binding with all
 * three references non-null or throws naming the first id it cannot find under the root.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_wallet_service.xml. */
public final class ActivityWalletServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * Bound to wallet_service_entry; as a TextView, any tap action on it is wired by the caller.
   */
  @NonNull
  public final TextView walletEntry;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * No validation; callers outside bind must pass non-null views themselves.
   */
  public ActivityWalletServiceBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull TextView walletEntry, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.walletEntry = walletEntry;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so bind works on the layout root and not on parent.
    View root = inflater.inflate(R.layout.activity_wallet_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletServiceBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still names the view that failed.
    int id;
    missingId: {
      id = R.id.wallet_service_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wallet_service_entry;
      TextView walletEntry = ViewBindings.findChildViewById(rootView, id);
      if (walletEntry == null) {
        break missingId;
      }
      id = R.id.wallet_service_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; anything else throws
      // ClassCastException here.
      return new ActivityWalletServiceBinding((LinearLayout) rootView, toolbar, walletEntry, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first miss, so only one id is ever reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
