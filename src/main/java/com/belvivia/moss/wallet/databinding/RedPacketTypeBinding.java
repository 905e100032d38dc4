/*
 * Holds a red-packet type picker with a cancel text and two choices, normal and random, all
 * TextViews under a LinearLayout root. Callers inflate it or bind an existing tree; bind finds the
 * three views by id in field order and either returns the full binding or throws naming the first
 * id missing.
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

/** Views of layout/fragment_red_packet_type.xml. */
public final class RedPacketTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView redPacketNormal;

  @NonNull
  public final TextView redPacketRandom;

  public RedPacketTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView redPacketNormal, @NonNull TextView redPacketRandom) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.redPacketNormal = redPacketNormal;
    this.redPacketRandom = redPacketRandom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params because attachToRoot is false; that keeps the
    // returned view the layout's own root for bind, and attaching below needs that parent
    // non-null.
    View root = inflater.inflate(R.layout.fragment_red_packet_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the failed view: with
    // btn_cancel present and red_packet_normal absent, the message names red_packet_normal and
    // red_packet_random is never looked up.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.red_packet_normal;
      TextView redPacketNormal = ViewBindings.findChildViewById(rootView, id);
      if (redPacketNormal == null) {
        break missingId;
      }
      id = R.id.red_packet_random;
      TextView redPacketRandom = ViewBindings.findChildViewById(rootView, id);
      if (redPacketRandom == null) {
        break missingId;
      }
      return new RedPacketTypeBinding((LinearLayout) rootView, btnCancel, redPacketNormal, redPacketRandom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
