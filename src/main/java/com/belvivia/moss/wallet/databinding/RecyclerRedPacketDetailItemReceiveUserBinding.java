/*
 * Binds a row from recycler_red_packet_detail_item_receive_user: a LinearLayout root with three
 * TextViews for name, amount and time. bind resolves them in that order and throws a
 * NullPointerException naming the first absent ID, so the constructor only ever receives non-null
 * children. Either inflate overload creates the row and returns through bind.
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

/** Views of layout/recycler_red_packet_detail_item_receive_user.xml. */
public final class RecyclerRedPacketDetailItemReceiveUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView time;

  public RecyclerRedPacketDetailItemReceiveUserBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView amount, @NonNull TextView time) {
    this.rootView = rootView;
    this.name = name;
    this.amount = amount;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRedPacketDetailItemReceiveUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created detached and without a container's layout
    // parameters; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRedPacketDetailItemReceiveUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_red_packet_detail_item_receive_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRedPacketDetailItemReceiveUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first. If name and amount exist but time does not, id holds
      // red_packet_receive_user_time when the block is left.
      id = R.id.red_packet_receive_user_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.red_packet_receive_user_amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }
      id = R.id.red_packet_receive_user_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }
      return new RecyclerRedPacketDetailItemReceiveUserBinding((LinearLayout) rootView, name, amount, time);
    }
    // getResourceName turns that leftover id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
