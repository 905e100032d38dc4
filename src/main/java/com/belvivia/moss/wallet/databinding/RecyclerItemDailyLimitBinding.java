/*
 * Binds one daily limit list item, a FrameLayout with a single amount text view. inflate creates
 * the item from recycler_item_daily_limit and calls bind. bind returns a binding only if
 * daily_limit_amount is found, and otherwise throws naming it.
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

/** Views of layout/recycler_item_daily_limit.xml. */
public final class RecyclerItemDailyLimitBinding implements ViewBinding {
  /**
   * Item's top view, returned by getRoot; it must be a FrameLayout for the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountText;

  public RecyclerItemDailyLimitBinding(@NonNull FrameLayout rootView, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemDailyLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemDailyLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies layout params even without attaching; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_daily_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemDailyLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup, so every failure here names daily_limit_amount.
      id = R.id.daily_limit_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the item's top view is not a FrameLayout.
      return new RecyclerItemDailyLimitBinding((FrameLayout) rootView, amountText);
    }
    // Turns the stored ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
