/*
 * Binds the transactions list layout: a toolbar, a progress bar, a PageRefreshLayout and a
 * RecyclerView under a LinearLayout root. The class inflates activity_transactions, and bind reads
 * IDs that begin with transactions_. Lookups run in the order toolbar, loading, refresh, recycler,
 * and the first one not found stops binding with a NullPointerException that names it.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.drake.brv.PageRefreshLayout;

/** Views of layout/activity_transactions.xml. */
public final class ListBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts to LinearLayout, so the layout's top element has to
   * match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Refresh container from the com.drake.brv library; it is bound by ID like the others, so the
   * layout must give it transactions_refresh.
   */
  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ListBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull ProgressBar loadingView, @NonNull PageRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the return value is the layout root itself; a true
    // attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id follows the current lookup, so after a break it names the view that was missing.
      id = R.id.transactions_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.transactions_loading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.transactions_refresh;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      // The search covers the whole subtree below the root, so the recycler may sit inside the
      // refresh layout rather than directly under the root.
      id = R.id.transactions_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Built only after all four views are found; the LinearLayout cast throws ClassCastException
      // for any other root type.
      return new ListBinding((LinearLayout) rootView, toolbar, loadingView, refreshLayout, recyclerView);
    }
    // Produces a message such as one ending in id/transactions_loading when the progress bar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
