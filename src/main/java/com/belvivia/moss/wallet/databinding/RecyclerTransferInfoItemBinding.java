/*
 * Holds direct references to every view of a transfer info row: a root LinearLayout plus 24
 * children, mostly TextViews, with one ImageView and three LinearLayout containers for the status
 * background and two refund rows. Row code reads these public fields to fill amounts, fees,
 * totals, receiver, order id and times without repeated lookups. Both inflate overloads end in
 * bind, which searches the views in the same order as the constructor's parameters and stops at
 * the first absent one, throwing with its resource name. Field, constructor parameter and bind
 * lookup must stay in step when a view is added or removed.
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

/** Views of layout/recycler_transfer_info_item.xml. */
public final class RecyclerTransferInfoItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so the ViewBinding interface is the one way to
   * the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView amountValue;

  /**
   * Held as a LinearLayout container rather than a TextView, so its background can be changed
   * apart from statusText, which sits in a separate field.
   */
  @NonNull
  public final LinearLayout statusBackground;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tipText;

  /**
   * Typed as TextView, so only TextView and View methods, such as click listeners, are available
   * through this field.
   */
  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView expiryTip;

  @NonNull
  public final TextView acceptHint;

  @NonNull
  public final TextView typeValue;

  @NonNull
  public final TextView receiverNpubLabel;

  @NonNull
  public final TextView receiverNpub;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final TextView feeValue;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  /**
   * The two refund rows are LinearLayouts, which lets a caller change a whole row, such as its
   * visibility, with one call instead of touching each child.
   */
  @NonNull
  public final LinearLayout refundRow;

  @NonNull
  public final TextView noteValue;

  @NonNull
  public final LinearLayout refundIdRow;

  @NonNull
  public final TextView orderIdLabel;

  @NonNull
  public final TextView orderIdValue;

  @NonNull
  public final TextView createdAtValue;

  @NonNull
  public final TextView refundTimeLabel;

  @NonNull
  public final TextView refundTimeValue;

  /**
   * The constructor only assigns; there are 25 parameters whose order must match the argument list
   * in bind, since swapping two same-typed TextViews would compile yet bind the wrong views.
   */
  public RecyclerTransferInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView avatarImage, @NonNull TextView amountValue, @NonNull LinearLayout statusBackground, @NonNull TextView statusText, @NonNull TextView tipText, @NonNull TextView acceptButton, @NonNull TextView expiryTip, @NonNull TextView acceptHint, @NonNull TextView typeValue, @NonNull TextView receiverNpubLabel, @NonNull TextView receiverNpub, @NonNull TextView feeLabel, @NonNull TextView feeValue, @NonNull TextView totalLabel, @NonNull TextView totalValue, @NonNull LinearLayout refundRow, @NonNull TextView noteValue, @NonNull LinearLayout refundIdRow, @NonNull TextView orderIdLabel, @NonNull TextView orderIdValue, @NonNull TextView createdAtValue, @NonNull TextView refundTimeLabel, @NonNull TextView refundTimeValue) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.amountValue = amountValue;
    this.statusBackground = statusBackground;
    this.statusText = statusText;
    this.tipText = tipText;
    this.acceptButton = acceptButton;
    this.expiryTip = expiryTip;
    this.acceptHint = acceptHint;
    this.typeValue = typeValue;
    this.receiverNpubLabel = receiverNpubLabel;
    this.receiverNpub = receiverNpub;
    this.feeLabel = feeLabel;
    this.feeValue = feeValue;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.refundRow = refundRow;
    this.noteValue = noteValue;
    this.refundIdRow = refundIdRow;
    this.orderIdLabel = orderIdLabel;
    this.orderIdValue = orderIdValue;
    this.createdAtValue = createdAtValue;
    this.refundTimeLabel = refundTimeLabel;
    this.refundTimeValue = refundTimeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTransferInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTransferInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the inflated root while a non-null parent still
    // supplies layout params; a true attachToParent then calls addView, so parent must be
    // non-null.
    View root = inflater.inflate(R.layout.recycler_transfer_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTransferInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so at the break it holds the first absent id; for example, if
    // all views up to fee_label are found but fee_value is not, the message names fee_value and
    // the nine later views are never searched.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.avatar_image;
      // The lookup is typed by the assignment, so a view with this id that is not an ImageView
      // fails with ClassCastException here instead of the missing-view exception.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.amount_value;
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }
      id = R.id.status_background;
      // Same typed lookup as the avatar: status_background must be a LinearLayout in the layout,
      // or the assignment throws ClassCastException.
      LinearLayout statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }
      id = R.id.accept_button;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      id = R.id.expiry_tip;
      TextView expiryTip = ViewBindings.findChildViewById(rootView, id);
      if (expiryTip == null) {
        break missingId;
      }
      id = R.id.accept_hint;
      TextView acceptHint = ViewBindings.findChildViewById(rootView, id);
      if (acceptHint == null) {
        break missingId;
      }
      id = R.id.type_value;
      TextView typeValue = ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }
      id = R.id.receiver_npub_label;
      TextView receiverNpubLabel = ViewBindings.findChildViewById(rootView, id);
      if (receiverNpubLabel == null) {
        break missingId;
      }
      id = R.id.receiver_npub;
      TextView receiverNpub = ViewBindings.findChildViewById(rootView, id);
      if (receiverNpub == null) {
        break missingId;
      }
      id = R.id.fee_label;
      TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }
      id = R.id.fee_value;
      TextView feeValue = ViewBindings.findChildViewById(rootView, id);
      if (feeValue == null) {
        break missingId;
      }
      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }
      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }
      id = R.id.refund_row;
      LinearLayout refundRow = ViewBindings.findChildViewById(rootView, id);
      if (refundRow == null) {
        break missingId;
      }
      // note_value is searched between the two refund rows, so its absence is reported only when
      // refund_row was found and before refund_id_row is checked.
      id = R.id.note_value;
      TextView noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }
      id = R.id.refund_id_row;
      LinearLayout refundIdRow = ViewBindings.findChildViewById(rootView, id);
      if (refundIdRow == null) {
        break missingId;
      }
      id = R.id.order_id_label;
      TextView orderIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderIdLabel == null) {
        break missingId;
      }
      id = R.id.order_id_value;
      TextView orderIdValue = ViewBindings.findChildViewById(rootView, id);
      if (orderIdValue == null) {
        break missingId;
      }
      id = R.id.created_at_value;
      TextView createdAtValue = ViewBindings.findChildViewById(rootView, id);
      if (createdAtValue == null) {
        break missingId;
      }
      id = R.id.refund_time_label;
      TextView refundTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundTimeLabel == null) {
        break missingId;
      }
      id = R.id.refund_time_value;
      TextView refundTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (refundTimeValue == null) {
        break missingId;
      }
      // Reached only when all 24 lookups succeeded; the root must also be a LinearLayout or the
      // cast throws ClassCastException.
      return new RecyclerTransferInfoItemBinding((LinearLayout) rootView, titleText, avatarImage, amountValue, statusBackground, statusText, tipText, acceptButton, expiryTip, acceptHint, typeValue, receiverNpubLabel, receiverNpub, feeLabel, feeValue, totalLabel, totalValue, refundRow, noteValue, refundIdRow, orderIdLabel, orderIdValue, createdAtValue, refundTimeLabel, refundTimeValue);
    }
    // getResourceName yields the package:id/entry form, so the message carries the full resource
    // name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
