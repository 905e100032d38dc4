/*
 * Binds one alert info row of the delete-account flow, a FrameLayout with a single content text
 * view. The inflate overloads inflate recycler_item_delete_account_alert_info and pass the root to
 * bind. bind returns a binding only when the text view with ID delete_account_alert_info exists;
 * otherwise it throws naming that ID.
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

/** Views of layout/recycler_item_delete_account_alert_info.xml. */
public final class RecyclerItemDeleteAccountAlertInfoBinding implements ViewBinding {
  /**
   * Row's top view, returned by getRoot; bind casts the given root to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by the ID delete_account_alert_info, which differs from the field name content.
   */
  @NonNull
  public final TextView content;

  public RecyclerItemDeleteAccountAlertInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemDeleteAccountAlertInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemDeleteAccountAlertInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent; the one-argument overload never attaches.
    View root = inflater.inflate(R.layout.recycler_item_delete_account_alert_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemDeleteAccountAlertInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, searched below the root, so a row whose top view has this ID still fails.
      id = R.id.delete_account_alert_info;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Reached only when the text view was found, so content is never null in a returned binding.
      return new RecyclerItemDeleteAccountAlertInfoBinding((FrameLayout) rootView, content);
    }
    // Gives the full resource name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
