/*
 * Gives the account list screen typed fields for its toolbar, add button and list, filled by bind
 * once it has found all three by id. inflate creates the layout and hands its root to bind, so a
 * missing view or a root that is not a LinearLayout fails at once rather than at first use.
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

/** Views of layout/activity_wallet_account_list.xml. */
public final class ActivityAccountListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only stores what it is given; none of the views is checked here.
   */
  public ActivityAccountListBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull TextView addButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but never attached by the
    // inflater itself.
    View root = inflater.inflate(R.layout.activity_wallet_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first one that returns null breaks out with id naming it.
    missingId: {
      id = R.id.wallet_account_list_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wallet_account_list_add;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      id = R.id.wallet_account_list_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast of the root to LinearLayout throws ClassCastException if the layout starts with
      // another view type.
      return new ActivityAccountListBinding((LinearLayout) rootView, toolbar, addButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view, e.g. a layout without the list gives the name of
    // wallet_account_list_recycler.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
