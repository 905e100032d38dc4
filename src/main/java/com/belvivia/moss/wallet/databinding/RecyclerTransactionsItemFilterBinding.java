/*
 * Holds direct references to the root FrameLayout and the single TextView of a filter option row
 * in a transaction list. The inflate overloads produce the root and delegate to bind, which finds
 * the TextView by id and throws with its resource name if it is absent.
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

/** Views of layout/recycler_transactions_item_filter.xml. */
public final class RecyclerTransactionsItemFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView filterText;

  public RecyclerTransactionsItemFilterBinding(@NonNull FrameLayout rootView, @NonNull TextView filterText) {
    this.rootView = rootView;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransactionsItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransactionsItemFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent; attaching happens by
    // addView afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_transactions_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransactionsItemFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field filterText is bound to R.id.transactions_item_filter; the id, not the field
      // name, must match the layout.
      id = R.id.transactions_item_filter;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }
      // Unlike the LinearLayout rows, this root is cast to FrameLayout, so a layout whose root
      // changes type throws ClassCastException here.
      return new RecyclerTransactionsItemFilterBinding((FrameLayout) rootView, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
