/*
 * Holds the views of a row whose FrameLayout root contains one plain View. Both inflate overloads
 * end in bind, which finds that View by ID and wraps it together with the root.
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

/** Views of layout/recycler_item_pin_code_count.xml. */
public final class RecyclerItemPinCodeCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get the base View API and no widget-specific methods.
   */
  @NonNull
  public final View dot;

  public RecyclerItemPinCodeCountBinding(@NonNull FrameLayout rootView, @NonNull View dot) {
    this.rootView = rootView;
    this.dot = dot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemPinCodeCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemPinCodeCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the row root itself. When the
    // flag is true, that root is then added to parent explicitly.
    View root = inflater.inflate(R.layout.recycler_item_pin_code_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemPinCodeCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pin_code_count_dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast to succeed.
      return new RecyclerItemPinCodeCountBinding((FrameLayout) rootView, dot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
