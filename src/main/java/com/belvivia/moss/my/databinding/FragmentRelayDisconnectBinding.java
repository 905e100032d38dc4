/*
 * Holds the views of the relay disconnect layout: a content text and confirm and cancel texts
 * under a LinearLayout root. Both inflate overloads inflate the layout and pass the root to bind.
 * bind searches for each child by ID in the order content, confirm, cancel, and stops at the first
 * missing one with a NullPointerException carrying that ID's resource name.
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

/** Views of layout/fragment_relay_disconnect.xml. */
public final class FragmentRelayDisconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three IDs use the relay_disconnect_ prefix, unlike the relay dialog's relay_dialog_ IDs,
   * so binding either layout with the other's class fails at the first lookup.
   */
  @NonNull
  public final TextView relayDisconnectContent;

  @NonNull
  public final TextView relayDisconnectConfirm;

  @NonNull
  public final TextView relayDisconnectCancel;

  public FragmentRelayDisconnectBinding(@NonNull LinearLayout rootView, @NonNull TextView relayDisconnectContent, @NonNull TextView relayDisconnectConfirm, @NonNull TextView relayDisconnectCancel) {
    this.rootView = rootView;
    this.relayDisconnectContent = relayDisconnectContent;
    this.relayDisconnectConfirm = relayDisconnectConfirm;
    this.relayDisconnectCancel = relayDisconnectCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelayDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelayDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the root itself rather than parent. A non-null parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fragment_relay_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelayDisconnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup starts with the content text. If it is missing, id holds
      // relay_disconnect_content and no later view is searched.
      id = R.id.relay_disconnect_content;
      TextView relayDisconnectContent = ViewBindings.findChildViewById(rootView, id);
      if (relayDisconnectContent == null) {
        break missingId;
      }
      id = R.id.relay_disconnect_confirm;
      TextView relayDisconnectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (relayDisconnectConfirm == null) {
        break missingId;
      }
      id = R.id.relay_disconnect_cancel;
      TextView relayDisconnectCancel = ViewBindings.findChildViewById(rootView, id);
      if (relayDisconnectCancel == null) {
        break missingId;
      }
      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new FragmentRelayDisconnectBinding((LinearLayout) rootView, relayDisconnectContent, relayDisconnectConfirm, relayDisconnectCancel);
    }
    // Turns the failing id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
