/*
 * Wraps the wallet home error item, a FrameLayout holding one StatePageView. inflate and bind
 * together produce a binding whose only child reference is that page. bind throws, naming
 * error_state_page, if the page is absent.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.wallet.widget.StatePageView;

/** Views of layout/recycler_error_wallet_home.xml. */
public final class RecyclerErrorWalletHomeBinding implements ViewBinding {
  /**
   * Item's top view, returned by getRoot; bind casts to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatePageView errorStatePage;

  public RecyclerErrorWalletHomeBinding(@NonNull FrameLayout rootView, @NonNull StatePageView errorStatePage) {
    this.rootView = rootView;
    this.errorStatePage = errorStatePage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerErrorWalletHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerErrorWalletHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies layout params from it even when the item is not attached;
    // a true attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_error_wallet_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerErrorWalletHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The page is searched only below the root, so passing the StatePageView itself as rootView
      // does not satisfy this lookup.
      id = R.id.error_state_page;
      StatePageView errorStatePage = ViewBindings.findChildViewById(rootView, id);
      if (errorStatePage == null) {
        break missingId;
      }
      // Reached only when the page was found; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new RecyclerErrorWalletHomeBinding((FrameLayout) rootView, errorStatePage);
    }
    // Reached only through the break above, so the message always names error_state_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
