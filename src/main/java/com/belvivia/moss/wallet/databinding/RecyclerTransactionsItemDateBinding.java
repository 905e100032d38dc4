/*
 * Holds direct references to the root LinearLayout and the single TextView of a date row in a
 * transaction list. The inflate overloads produce the root and delegate to bind, which finds the
 * TextView by id and throws with its resource name if it is absent.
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

/** Views of layout/recycler_transactions_item_date.xml. */
public final class RecyclerTransactionsItemDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  public RecyclerTransactionsItemDateBinding(@NonNull LinearLayout rootView, @NonNull TextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransactionsItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransactionsItemDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; a true attachToParent then adds it by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_transactions_item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransactionsItemDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named date but is bound to R.id.transactions_item_date; renaming the id in
      // the layout means changing this line too.
      id = R.id.transactions_item_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException rather than the
      // missing-view exception.
      return new RecyclerTransactionsItemDateBinding((LinearLayout) rootView, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
