/*
 * Holds the views of the relay dialog layout: a content text plus confirm and cancel texts under a
 * LinearLayout root. inflate turns the layout into views, optionally adds the root to a parent,
 * and then calls bind. bind finds the three children by ID in the order content, confirm, cancel.
 * It throws a NullPointerException naming the first one absent, so a returned binding never has a
 * null field.
 */
package com.belvivia.moss.my.databinding;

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

/** Views of layout/fragment_relay_dialog.xml. */
public final class FragmentRelayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView relayDialogContent;

  @NonNull
  public final TextView relayDialogConfirm;

  @NonNull
  public final TextView relayDialogCancel;

  public FragmentRelayDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView relayDialogContent, @NonNull TextView relayDialogConfirm, @NonNull TextView relayDialogCancel) {
    this.rootView = rootView;
    this.relayDialogContent = relayDialogContent;
    this.relayDialogConfirm = relayDialogConfirm;
    this.relayDialogCancel = relayDialogCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate called with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, not parent. Attaching happens
    // only afterwards, through addView.
    View root = inflater.inflate(R.layout.fragment_relay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelayDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor and fall through to a single
    // shared throw.
    missingId: {
      id = R.id.relay_dialog_content;
      TextView relayDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (relayDialogContent == null) {
        break missingId;
      }
      id = R.id.relay_dialog_confirm;
      TextView relayDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (relayDialogConfirm == null) {
        break missingId;
      }
      id = R.id.relay_dialog_cancel;
      TextView relayDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (relayDialogCancel == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout for this cast to succeed.
      return new FragmentRelayDialogBinding((LinearLayout) rootView, relayDialogContent, relayDialogConfirm, relayDialogCancel);
    }
    // Example: if content is found but relay_dialog_confirm is not, id holds relay_dialog_confirm
    // here and the cancel lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
