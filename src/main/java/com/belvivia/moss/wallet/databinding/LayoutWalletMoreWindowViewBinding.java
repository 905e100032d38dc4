/*
 * Binds the layout of a wallet "more" window: a ConstraintLayout holding one required
 * RecyclerView. The inflate overloads build the view tree and pass it to bind. bind either returns
 * a binding that holds both references or throws with the name of the missing ID.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_wallet_more_window_view.xml. */
public final class LayoutWalletMoreWindowViewBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the root to ConstraintLayout, so the layout must use
   * that type at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView toolWindowRecycler;

  public LayoutWalletMoreWindowViewBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView toolWindowRecycler) {
    this.rootView = rootView;
    this.toolWindowRecycler = toolWindowRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletMoreWindowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletMoreWindowViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wallet_more_window_view, parent, false);
    // A true attachToParent needs a non-null parent; the no-parent overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletMoreWindowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so any failure here reports tool_window_recycler.
      id = R.id.tool_window_recycler;
      RecyclerView toolWindowRecycler = ViewBindings.findChildViewById(rootView, id);
      if (toolWindowRecycler == null) {
        break missingId;
      }
      // The recycler is found below the root, not as the root itself, so a layout whose top view
      // is the RecyclerView would fail this bind.
      return new LayoutWalletMoreWindowViewBinding((ConstraintLayout) rootView, toolWindowRecycler);
    }
    // Converts the stored ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
