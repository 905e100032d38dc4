/*
 * Holds direct references to the root FrameLayout and the single TextView of a filter section
 * title row in a transaction list. The inflate overloads produce the root and delegate to bind,
 * which finds the TextView by id and throws with its resource name if it is absent.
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

/** Views of layout/recycler_transactions_item_filter_title.xml. */
public final class RecyclerTransactionsItemFilterTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  public RecyclerTransactionsItemFilterTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransactionsItemFilterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransactionsItemFilterTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; attaching happens by addView afterwards, so
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_transactions_item_filter_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransactionsItemFilterTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleText is bound to R.id.transactions_item_filter_title, so the layout must carry that
      // id for bind to succeed.
      id = R.id.transactions_item_filter_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root is cast to FrameLayout; if the layout's root becomes another type, this line
      // throws ClassCastException rather than the missing-view exception.
      return new RecyclerTransactionsItemFilterTitleBinding((FrameLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
