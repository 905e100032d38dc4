/*
 * Wraps one pin-code cell, a FrameLayout holding a text view and a delete image, so callers can
 * reach both without searching. inflate creates the cell and hands it to bind, which needs both
 * children and throws, naming the first one that is absent.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/item_pin_code.xml. */
public final class ItemPinCodeBinding implements ViewBinding {
  /**
   * Cell's top view, returned by getRoot; it must be a FrameLayout for the cast in bind to
   * succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final ImageView ivDelete;

  public ItemPinCodeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCode, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the cell layout params from it even when it is not attached;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is checked first, so a cell missing both children reports
      // item_pin_code_text.
      id = R.id.item_pin_code_text;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }
      id = R.id.item_pin_code_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }
      // Runs only when both children were found; the cast throws ClassCastException if the cell's
      // top view is not a FrameLayout.
      return new ItemPinCodeBinding((FrameLayout) rootView, tvCode, ivDelete);
    }
    // Reached only through a break, at which point id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
