/*
 * Holds direct references to the root LinearLayout and the two TextViews of a plain title/content
 * transaction detail row, so row code can set text without repeated view lookups. Both inflate
 * overloads end in bind, which finds the views by id in a fixed order and either builds the holder
 * or throws, naming the first id it could not find.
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

/** Views of layout/recycler_transaction_item_detail_normal.xml. */
public final class RecyclerTransactionItemDetailNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView normalTitle;

  @NonNull
  public final TextView normalContent;

  public RecyclerTransactionItemDetailNormalBinding(@NonNull LinearLayout rootView, @NonNull TextView normalTitle, @NonNull TextView normalContent) {
    this.rootView = rootView;
    this.normalTitle = normalTitle;
    this.normalContent = normalContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransactionItemDetailNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransactionItemDetailNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root rather than the parent, while
    // a non-null parent still supplies the root's layout params; attaching is then done by hand,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_transaction_item_detail_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransactionItemDetailNormalBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so leaving the labeled block early lets the message name
    // exactly that view; for example, if normal_title is found but normal_content is not, the
    // message names normal_content.
    missingId: {
      id = R.id.normal_title;
      TextView normalTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalTitle == null) {
        break missingId;
      }
      id = R.id.normal_content;
      TextView normalContent = ViewBindings.findChildViewById(rootView, id);
      if (normalContent == null) {
        break missingId;
      }
      return new RecyclerTransactionItemDetailNormalBinding((LinearLayout) rootView, normalTitle, normalContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
