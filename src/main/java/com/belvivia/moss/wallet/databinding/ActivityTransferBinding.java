/*
 * Binds the activity_transfer layout. It holds the recipient avatar and name, the asset entry row
 * with its name and balance, the amount field with its hint, tip and max control, the displayed
 * amount, the fee texts, the note, the daily limit texts and the confirm button. inflate creates
 * the view tree and passes its root to bind. bind looks up all eighteen views in declaration order
 * and either returns a binding with every reference set or throws naming the first absent id. The
 * root is cast to LinearLayout, so the layout's outermost element must be one.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_transfer.xml. */
public final class ActivityTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final ImageView ivRecipientAvatar;

  @NonNull
  public final TextView tvRecipient;

  /**
   * Bound to transfer_asset_entry and typed as LinearLayout; if the XML element becomes another
   * ViewGroup, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutEntry;

  @NonNull
  public final TextView tvAssetName;

  @NonNull
  public final TextView tvBalance;

  /**
   * The only editable field in this layout, bound to transfer_amount_edit.
   */
  @NonNull
  public final EditText amountEdit;

  @NonNull
  public final TextView tvAmountHint;

  @NonNull
  public final TextView tvAmountTip;

  /**
   * Typed as TextView despite the name, so its click behaviour comes entirely from listeners the
   * caller sets.
   */
  @NonNull
  public final TextView maxButton;

  @NonNull
  public final TextView tvDisplayAmount;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView feeNoticeText;

  @NonNull
  public final TextView tvPlatformGasDetail;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvDailyAmountLimit;

  @NonNull
  public final TextView tvDailyCountLimit;

  /**
   * A Button subclass, unlike maxButton; bound to transfer_confirm, the last id checked in bind.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * Assigns the eighteen references in parameter order; the argument order in bind must match this
   * signature, because most parameters share the TextView type and a swap would still compile.
   */
  public ActivityTransferBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull ImageView ivRecipientAvatar, @NonNull TextView tvRecipient, @NonNull LinearLayout layoutEntry, @NonNull TextView tvAssetName, @NonNull TextView tvBalance, @NonNull EditText amountEdit, @NonNull TextView tvAmountHint, @NonNull TextView tvAmountTip, @NonNull TextView maxButton, @NonNull TextView tvDisplayAmount, @NonNull TextView tvFee, @NonNull TextView feeNoticeText, @NonNull TextView tvPlatformGasDetail, @NonNull TextView tvNote, @NonNull TextView tvDailyAmountLimit, @NonNull TextView tvDailyCountLimit, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivRecipientAvatar = ivRecipientAvatar;
    this.tvRecipient = tvRecipient;
    this.layoutEntry = layoutEntry;
    this.tvAssetName = tvAssetName;
    this.tvBalance = tvBalance;
    this.amountEdit = amountEdit;
    this.tvAmountHint = tvAmountHint;
    this.tvAmountTip = tvAmountTip;
    this.maxButton = maxButton;
    this.tvDisplayAmount = tvDisplayAmount;
    this.tvFee = tvFee;
    this.feeNoticeText = feeNoticeText;
    this.tvPlatformGasDetail = tvPlatformGasDetail;
    this.tvNote = tvNote;
    this.tvDailyAmountLimit = tvDailyAmountLimit;
    this.tvDailyCountLimit = tvDailyCountLimit;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, when given, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is what the error path reports.
    int id;
    missingId: {
      id = R.id.transfer_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.transfer_recipient_avatar;
      ImageView ivRecipientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRecipientAvatar == null) {
        break missingId;
      }
      id = R.id.transfer_recipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }
      id = R.id.transfer_asset_entry;
      // The generic lookup result is cast to LinearLayout on assignment, so a type mismatch in the
      // layout surfaces here as an exception rather than as null.
      LinearLayout layoutEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntry == null) {
        break missingId;
      }
      id = R.id.transfer_asset_name;
      TextView tvAssetName = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetName == null) {
        break missingId;
      }
      id = R.id.transfer_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }
      id = R.id.transfer_amount_edit;
      EditText amountEdit = ViewBindings.findChildViewById(rootView, id);
      if (amountEdit == null) {
        break missingId;
      }
      id = R.id.transfer_amount_hint;
      TextView tvAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountHint == null) {
        break missingId;
      }
      id = R.id.transfer_amount_tip;
      TextView tvAmountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTip == null) {
        break missingId;
      }
      id = R.id.transfer_max_button;
      TextView maxButton = ViewBindings.findChildViewById(rootView, id);
      if (maxButton == null) {
        break missingId;
      }
      id = R.id.transfer_display_amount;
      TextView tvDisplayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayAmount == null) {
        break missingId;
      }
      id = R.id.transfer_fee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }
      id = R.id.transfer_fee_notice;
      TextView feeNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (feeNoticeText == null) {
        break missingId;
      }
      id = R.id.transfer_platform_gas_detail;
      TextView tvPlatformGasDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformGasDetail == null) {
        break missingId;
      }
      id = R.id.transfer_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }
      id = R.id.transfer_daily_amount_limit;
      TextView tvDailyAmountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyAmountLimit == null) {
        break missingId;
      }
      id = R.id.transfer_daily_count_limit;
      TextView tvDailyCountLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCountLimit == null) {
        break missingId;
      }
      id = R.id.transfer_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Builds the binding only after every lookup returned non-null.
      return new ActivityTransferBinding((LinearLayout) rootView, toolbar, ivRecipientAvatar, tvRecipient, layoutEntry, tvAssetName, tvBalance, amountEdit, tvAmountHint, tvAmountTip, maxButton, tvDisplayAmount, tvFee, feeNoticeText, tvPlatformGasDetail, tvNote, tvDailyAmountLimit, tvDailyCountLimit, confirmButton);
    }
    // Example: if transfer_fee is absent, the first eleven lookups succeed, id is left at
    // R.id.transfer_fee, and the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
