/*
 * Binds the activity_wallet_dashboard layout's toolbar, more image and RecyclerView. inflate
 * inflates without attaching, optionally adds the root to parent, then calls bind. bind finds the
 * three views in order and throws with the first missing id's resource name; otherwise it casts
 * the root to LinearLayout and builds the binding.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_wallet_dashboard.xml. */
public final class ActivityWalletDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * ImageView bound to wallet_dashboard_more; this class attaches no click handling to it.
   */
  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores references only; non-null is guaranteed just for instances from bind.
   */
  public ActivityWalletDashboardBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull ImageView moreButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, supplies LayoutParams for the root; attaching is left to the step
    // below.
    View root = inflater.inflate(R.layout.activity_wallet_dashboard, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the recycler is absent, the toolbar and more lookups pass, id is left at
    // R.id.wallet_dashboard_recycler, and the break skips construction.
    missingId: {
      id = R.id.wallet_dashboard_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wallet_dashboard_more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      id = R.id.wallet_dashboard_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new ActivityWalletDashboardBinding((LinearLayout) rootView, toolbar, moreButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
