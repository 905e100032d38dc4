/*
 * Binds fragment_wallet_auth and holds its RecyclerView and ProgressBar. bind checks the recycler
 * first and the progress bar second, throwing with the missing id's resource name if either is
 * absent. inflate creates the tree, optionally attaches it to parent, and then delegates to bind.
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

/** Views of layout/fragment_wallet_auth.xml. */
public final class AuthFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * ProgressBar bound to wallet_auth_loading; this class never changes its visibility.
   */
  @NonNull
  public final ProgressBar loadingView;

  /**
   * Stores references without checks; bind is what ensures they are non-null.
   */
  public AuthFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False defers attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_wallet_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out here with id naming the missing view.
    missingId: {
      id = R.id.wallet_auth_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.wallet_auth_loading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws.
      return new AuthFragmentBinding((LinearLayout) rootView, recyclerView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
