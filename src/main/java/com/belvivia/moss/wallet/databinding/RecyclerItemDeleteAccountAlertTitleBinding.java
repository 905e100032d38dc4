/*
 * Gives typed access to a row layout made of a FrameLayout root and one TextView. Both inflate
 * overloads build the view tree and pass it to bind. bind looks the TextView up by ID and
 * constructs the holder, and it also works on a view that was inflated elsewhere.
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

/** Views of layout/recycler_item_delete_account_alert_title.xml. */
public final class RecyclerItemDeleteAccountAlertTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  public RecyclerItemDeleteAccountAlertTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemDeleteAccountAlertTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemDeleteAccountAlertTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is done by
    // hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_delete_account_alert_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemDeleteAccountAlertTitleBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still set to the ID that failed, so the
    // message below names that view.
    missingId: {
      id = R.id.delete_account_alert_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new RecyclerItemDeleteAccountAlertTitleBinding((FrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
