/*
 * Holds every view of a red-packet transaction detail page: a title, a type icon, an amount, a
 * status block with its text and a view-original text, then label and value pairs for sender,
 * receiver, network, fee, packet type, order number, note, refund and both times. inflate creates
 * the tree, and bind finds each view by id in a fixed order and either returns a full binding or
 * throws naming the first id it could not find. The fields are final and set only by the
 * constructor, so one binding stays tied to one inflated tree.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_red_packet_transaction_detail.xml. */
public final class RedPacketDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is LinearLayout rather than View,
   * so callers get the concrete layout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final TextView tvAmount;

  /**
   * This field is a LinearLayout, not a TextView; bind asks findChildViewById for that type, and a
   * view of another class under this id fails the cast at assignment.
   */
  @NonNull
  public final LinearLayout viewStatusBackground;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvViewOriginal;

  /**
   * From here to tvFinishTime the fields come in label and value pairs, label first; bind looks
   * them up and the constructor takes them in this same order.
   */
  @NonNull
  public final TextView tvFromLabel;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvToLabel;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvNetworkLabel;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvFeeLabel;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvPacketTypeLabel;

  @NonNull
  public final TextView tvPacketType;

  @NonNull
  public final TextView tvOrderNoLabel;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvNoteLabel;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvRefundLabel;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvCreateTimeLabel;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvFinishTimeLabel;

  @NonNull
  public final TextView tvFinishTime;

  /**
   * Every argument after rootView is passed by position, and 24 of them share the TextView type,
   * so swapping two in bind or here still compiles while filling the wrong fields; the argument
   * order must match the field list.
   */
  public RedPacketDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivTypeIcon, @NonNull TextView tvAmount, @NonNull LinearLayout viewStatusBackground, @NonNull TextView tvStatus, @NonNull TextView tvViewOriginal, @NonNull TextView tvFromLabel, @NonNull TextView tvFrom, @NonNull TextView tvToLabel, @NonNull TextView tvTo, @NonNull TextView tvNetworkLabel, @NonNull TextView tvNetwork, @NonNull TextView tvFeeLabel, @NonNull TextView tvFee, @NonNull TextView tvPacketTypeLabel, @NonNull TextView tvPacketType, @NonNull TextView tvOrderNoLabel, @NonNull TextView tvOrderNo, @NonNull TextView tvNoteLabel, @NonNull TextView tvNote, @NonNull TextView tvRefundLabel, @NonNull TextView tvRefundAmount, @NonNull TextView tvCreateTimeLabel, @NonNull TextView tvCreateTime, @NonNull TextView tvFinishTimeLabel, @NonNull TextView tvFinishTime) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivTypeIcon = ivTypeIcon;
    this.tvAmount = tvAmount;
    this.viewStatusBackground = viewStatusBackground;
    this.tvStatus = tvStatus;
    this.tvViewOriginal = tvViewOriginal;
    this.tvFromLabel = tvFromLabel;
    this.tvFrom = tvFrom;
    this.tvToLabel = tvToLabel;
    this.tvTo = tvTo;
    this.tvNetworkLabel = tvNetworkLabel;
    this.tvNetwork = tvNetwork;
    this.tvFeeLabel = tvFeeLabel;
    this.tvFee = tvFee;
    this.tvPacketTypeLabel = tvPacketTypeLabel;
    this.tvPacketType = tvPacketType;
    this.tvOrderNoLabel = tvOrderNoLabel;
    this.tvOrderNo = tvOrderNo;
    this.tvNoteLabel = tvNoteLabel;
    this.tvNote = tvNote;
    this.tvRefundLabel = tvRefundLabel;
    this.tvRefundAmount = tvRefundAmount;
    this.tvCreateTimeLabel = tvCreateTimeLabel;
    this.tvCreateTime = tvCreateTime;
    this.tvFinishTimeLabel = tvFinishTimeLabel;
    this.tvFinishTime = tvFinishTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left detached; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root and not the parent,
    // which bind relies on; the parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.recycler_red_packet_transaction_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent; the
      // root is added as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in field order; any break skips the constructor call and
    // lands on the throw below, with id holding the id that failed.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.iv_type_icon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      id = R.id.view_status_background;
      // findChildViewById is generic, so the declared LinearLayout type decides the cast; a view
      // of another class under view_status_background throws ClassCastException here rather than
      // returning null.
      LinearLayout viewStatusBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBackground == null) {
        break missingId;
      }
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tv_view_original;
      TextView tvViewOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvViewOriginal == null) {
        break missingId;
      }
      id = R.id.tv_from_label;
      TextView tvFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFromLabel == null) {
        break missingId;
      }
      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }
      id = R.id.tv_to_label;
      TextView tvToLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvToLabel == null) {
        break missingId;
      }
      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }
      id = R.id.tv_network_label;
      TextView tvNetworkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkLabel == null) {
        break missingId;
      }
      id = R.id.tv_network;
      TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNetwork == null) {
        break missingId;
      }
      id = R.id.tv_fee_label;
      TextView tvFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeLabel == null) {
        break missingId;
      }
      id = R.id.tv_fee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }
      id = R.id.tv_packet_type_label;
      TextView tvPacketTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPacketTypeLabel == null) {
        break missingId;
      }
      id = R.id.tv_packet_type;
      TextView tvPacketType = ViewBindings.findChildViewById(rootView, id);
      if (tvPacketType == null) {
        break missingId;
      }
      id = R.id.tv_order_no_label;
      TextView tvOrderNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNoLabel == null) {
        break missingId;
      }
      id = R.id.tv_order_no;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }
      id = R.id.tv_note_label;
      TextView tvNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteLabel == null) {
        break missingId;
      }
      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }
      id = R.id.tv_refund_label;
      TextView tvRefundLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundLabel == null) {
        break missingId;
      }
      id = R.id.tv_refund_amount;
      TextView tvRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundAmount == null) {
        break missingId;
      }
      id = R.id.tv_create_time_label;
      TextView tvCreateTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimeLabel == null) {
        break missingId;
      }
      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }
      id = R.id.tv_finish_time_label;
      TextView tvFinishTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTimeLabel == null) {
        break missingId;
      }
      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }
      // Casting rootView requires the layout's root to be a LinearLayout, matching getRoot's
      // return type; any other root class throws ClassCastException here.
      return new RedPacketDetailBinding((LinearLayout) rootView, tvTitle, ivTypeIcon, tvAmount, viewStatusBackground, tvStatus, tvViewOriginal, tvFromLabel, tvFrom, tvToLabel, tvTo, tvNetworkLabel, tvNetwork, tvFeeLabel, tvFee, tvPacketTypeLabel, tvPacketType, tvOrderNoLabel, tvOrderNo, tvNoteLabel, tvNote, tvRefundLabel, tvRefundAmount, tvCreateTimeLabel, tvCreateTime, tvFinishTimeLabel, tvFinishTime);
    }
    // Worked case: if tv_title through tv_note are found but tv_refund_label is not, id is
    // tv_refund_label's id and the message carries its full resource name in package:type/entry
    // form; the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
