/*
 * Holds the views of the recycler_transaction_item_detail_button layout: a LinearLayout root and
 * one TextView with the ID button. inflate builds the row and calls bind, which resolves that
 * TextView or throws.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_transaction_item_detail_button.xml. */
public final class RecyclerTransactionItemDetailButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the found view to a TextView, so a view of another type under this ID fails there
   * with ClassCastException.
   */
  @NonNull
  public final TextView button;

  public RecyclerTransactionItemDetailButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransactionItemDetailButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransactionItemDetailButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards only when the flag is
    // set, so bind always receives the row's own root.
    View root = inflater.inflate(R.layout.recycler_transaction_item_detail_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransactionItemDetailButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      return new RecyclerTransactionItemDetailButtonBinding((LinearLayout) rootView, button);
    }
    // Only the single ID above can fail, so when this line is reached the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
