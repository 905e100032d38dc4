/*
 * Binds the pay-out form: the address entry with its status icon and paste, scan, book and clear
 * actions; the amount entry with its title, hint, tip and switch button; a details toggle and
 * details layout with fee and other-amount text; and the confirm button. inflate inflates the
 * layout and hands it to bind, which looks up nineteen children in that order and constructs the
 * binding only when all are found. The address EditText is exposed under two field names that
 * refer to one view. No listeners or visibility are set here.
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

/** Views of layout/activity_pay_out.xml. */
public final class ActivityPayOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  /**
   * The view found under pay_out_address; etAddress holds this same object, not a copy.
   */
  @NonNull
  public final EditText addressInput;

  /** The address field, as the scanner and address book results fill it. */
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final ImageView addressStatus;

  @NonNull
  public final TextView addressPasteButton;

  @NonNull
  public final TextView addressScanButton;

  @NonNull
  public final TextView addressBookButton;

  @NonNull
  public final TextView addressClearButton;

  @NonNull
  public final TextView addressTip;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView amountHint;

  @NonNull
  public final TextView amountTip;

  @NonNull
  public final TextView switchAmountButton;

  /**
   * detailsToggle and detailsLayout are separate fields; the binding sets no link between them and
   * no visibility on either.
   */
  @NonNull
  public final TextView detailsToggle;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView otherAmountTitle;

  @NonNull
  public final TextView otherAmountText;

  @NonNull
  public final Button confirmButton;

  /**
   * Takes one address EditText though the class has two address fields, so there are twenty
   * parameters for twenty-one fields, counting the root.
   */
  public ActivityPayOutBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull EditText addressInput, @NonNull ImageView addressStatus, @NonNull TextView addressPasteButton, @NonNull TextView addressScanButton, @NonNull TextView addressBookButton, @NonNull TextView addressClearButton, @NonNull TextView addressTip, @NonNull TextView amountTitle, @NonNull EditText amountInput, @NonNull TextView amountHint, @NonNull TextView amountTip, @NonNull TextView switchAmountButton, @NonNull TextView detailsToggle, @NonNull LinearLayout detailsLayout, @NonNull TextView feeText, @NonNull TextView otherAmountTitle, @NonNull TextView otherAmountText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addressInput = addressInput;
    // Both fields are final and filled from the same argument, so etAddress == addressInput always
    // holds; text or a listener set through one is seen through the other, and there is only one
    // view to clear or restore.
    this.etAddress = addressInput;
    this.addressStatus = addressStatus;
    this.addressPasteButton = addressPasteButton;
    this.addressScanButton = addressScanButton;
    this.addressBookButton = addressBookButton;
    this.addressClearButton = addressClearButton;
    this.addressTip = addressTip;
    this.amountTitle = amountTitle;
    this.amountInput = amountInput;
    this.amountHint = amountHint;
    this.amountTip = amountTip;
    this.switchAmountButton = switchAmountButton;
    this.detailsToggle = detailsToggle;
    this.detailsLayout = detailsLayout;
    this.feeText = feeText;
    this.otherAmountTitle = otherAmountTitle;
    this.otherAmountText = otherAmountText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the parent only supplies layout parameters; when requested, the view
    // is added afterwards, and bind still receives the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_pay_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayOutBinding bind(@NonNull View rootView) {
    int id;
    // With nineteen lookups in sequence, a missing fee text (the sixteenth) leaves id at
    // R.id.pay_out_fee after fifteen successes, and the two other-amount views and the confirm
    // button are never searched.
    missingId: {
      id = R.id.pay_out_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The address EditText is looked up once, and the constructor then stores it in both address
      // fields.
      id = R.id.pay_out_address;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }
      id = R.id.pay_out_address_status;
      ImageView addressStatus = ViewBindings.findChildViewById(rootView, id);
      if (addressStatus == null) {
        break missingId;
      }
      id = R.id.pay_out_address_paste;
      TextView addressPasteButton = ViewBindings.findChildViewById(rootView, id);
      if (addressPasteButton == null) {
        break missingId;
      }
      id = R.id.pay_out_address_scan;
      TextView addressScanButton = ViewBindings.findChildViewById(rootView, id);
      if (addressScanButton == null) {
        break missingId;
      }
      id = R.id.pay_out_address_book;
      TextView addressBookButton = ViewBindings.findChildViewById(rootView, id);
      if (addressBookButton == null) {
        break missingId;
      }
      id = R.id.pay_out_address_clear;
      TextView addressClearButton = ViewBindings.findChildViewById(rootView, id);
      if (addressClearButton == null) {
        break missingId;
      }
      id = R.id.pay_out_address_tip;
      TextView addressTip = ViewBindings.findChildViewById(rootView, id);
      if (addressTip == null) {
        break missingId;
      }
      id = R.id.pay_out_amount_title;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }
      id = R.id.pay_out_amount;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }
      id = R.id.pay_out_amount_hint;
      TextView amountHint = ViewBindings.findChildViewById(rootView, id);
      if (amountHint == null) {
        break missingId;
      }
      id = R.id.pay_out_amount_tip;
      TextView amountTip = ViewBindings.findChildViewById(rootView, id);
      if (amountTip == null) {
        break missingId;
      }
      id = R.id.pay_out_switch_amount;
      TextView switchAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (switchAmountButton == null) {
        break missingId;
      }
      id = R.id.pay_out_details_toggle;
      TextView detailsToggle = ViewBindings.findChildViewById(rootView, id);
      if (detailsToggle == null) {
        break missingId;
      }
      // Lookups start from the root and reach nested views too, so views inside this layout are
      // found by the same flat calls without searching within it.
      id = R.id.pay_out_details;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }
      id = R.id.pay_out_fee;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }
      id = R.id.pay_out_other_amount_title;
      TextView otherAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherAmountTitle == null) {
        break missingId;
      }
      id = R.id.pay_out_other_amount;
      TextView otherAmountText = ViewBindings.findChildViewById(rootView, id);
      if (otherAmountText == null) {
        break missingId;
      }
      id = R.id.pay_out_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; it runs only after all nineteen children were
      // found.
      return new ActivityPayOutBinding((LinearLayout) rootView, toolbar, addressInput, addressStatus, addressPasteButton, addressScanButton, addressBookButton, addressClearButton, addressTip, amountTitle, amountInput, amountHint, amountTip, switchAmountButton, detailsToggle, detailsLayout, feeText, otherAmountTitle, otherAmountText, confirmButton);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
