/*
 * Holds the views of the open-red-packet layout: sender, note and tip text views, plus a Lottie
 * animation view bound as the open button. The inflate overloads inflate fragment_open_red_packet
 * and call bind. bind finds the four children in order and builds the binding only when all of
 * them exist; otherwise it throws with the missing ID's name.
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
import com.airbnb.lottie.LottieAnimationView;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_open_red_packet.xml. */
public final class OpenPacketBinding implements ViewBinding {
  /**
   * Top view returned by getRoot, and it must be a LinearLayout for the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTip;

  /**
   * Typed as LottieAnimationView, so the view with ID open_packet_button must be that class or a
   * subclass; any other class makes bind fail with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView btnOpen;

  public OpenPacketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSender, @NonNull TextView tvNote, @NonNull TextView tvTip, @NonNull LottieAnimationView btnOpen) {
    this.rootView = rootView;
    this.tvSender = tvSender;
    this.tvNote = tvNote;
    this.tvTip = tvTip;
    this.btnOpen = btnOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the return value is the layout's own root; a true
    // attachToParent then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_open_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenPacketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The sender is checked first; if it is missing, no later lookup runs and only
      // open_packet_sender is reported.
      id = R.id.open_packet_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }
      id = R.id.open_packet_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }
      id = R.id.open_packet_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      id = R.id.open_packet_button;
      LottieAnimationView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed; the root is cast to LinearLayout here.
      return new OpenPacketBinding((LinearLayout) rootView, tvSender, tvNote, tvTip, btnOpen);
    }
    // Converts the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
