/*
 * Holds the views of an empty-state row: a FrameLayout root and the TextView inside it. inflate
 * creates the tree and bind resolves the TextView by ID, so every route to an instance passes
 * through bind.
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

/** Views of layout/recycler_item_empty.xml. */
public final class RecyclerItemEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  public RecyclerItemEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout parameters are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new RecyclerItemEmptyBinding((FrameLayout) rootView, emptyText);
    }
    // Reached only when the lookup returned null. getResourceName turns the integer ID into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
