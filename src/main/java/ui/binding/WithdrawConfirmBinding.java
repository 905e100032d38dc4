/*
 * Binds a withdrawal confirmation layout rooted in a ConstraintLayout. bind verifies fourteen
 * child ids in a fixed order through one labeled block. It keeps the divider and six text views as
 * fields, and throws naming the first id whose lookup returned null.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class WithdrawConfirmBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View divider;

  public final AppCompatTextView addressDetail;

  public final AppCompatTextView amount;

  public final AppCompatTextView countDetail;

  public final AppCompatTextView currency;

  public final AppCompatTextView gasDetail;

  public final AppCompatTextView networkDetail;

  /**
   * Takes views that bind has already checked for null and stores them without further checks, in
   * the same order the lookups run.
   */
  public WithdrawConfirmBinding(ConstraintLayout root, View divider,
      AppCompatTextView addressDetail, AppCompatTextView amount, AppCompatTextView countDetail,
      AppCompatTextView currency, AppCompatTextView gasDetail, AppCompatTextView networkDetail) {
    this.root = root;
    this.divider = divider;
    this.addressDetail = addressDetail;
    this.amount = amount;
    this.countDetail = countDetail;
    this.currency = currency;
    this.gasDetail = gasDetail;
    this.networkDetail = networkDetail;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Each lookup stores its id in id before breaking out of missingId. Control reaches the throw
   * only through such a break, so id is always assigned there, while a full pass returns from
   * inside the block. Example: if tv_withdraw_confirm_count is absent, the divider, address,
   * address detail and amount checks pass, id becomes tv_withdraw_confirm_count, and the message
   * carries its resource name.
   */
  public static WithdrawConfirmBinding bind(View rootView) {
    int id;
    // Some views are only checked for presence and are not kept as fields.
    missingId: {
      // The divider is the first check, so a layout missing it fails before any text view is
      // looked up.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }
      AppCompatTextView tvWithdrawConfirmAddress = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_address);
      if (tvWithdrawConfirmAddress == null) {
        id = R.id.tv_withdraw_confirm_address;
        break missingId;
      }
      AppCompatTextView addressDetail = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_address_detail);
      if (addressDetail == null) {
        id = R.id.tv_withdraw_confirm_address_detail;
        break missingId;
      }
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_amount);
      if (amount == null) {
        id = R.id.tv_withdraw_confirm_amount;
        break missingId;
      }
      AppCompatTextView tvWithdrawConfirmCount = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_count);
      if (tvWithdrawConfirmCount == null) {
        id = R.id.tv_withdraw_confirm_count;
        break missingId;
      }
      AppCompatTextView countDetail = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_count_detail);
      if (countDetail == null) {
        id = R.id.tv_withdraw_confirm_count_detail;
        break missingId;
      }
      AppCompatTextView currency = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_currency);
      if (currency == null) {
        id = R.id.tv_withdraw_confirm_currency;
        break missingId;
      }
      AppCompatTextView tvWithdrawConfirmGas = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_gas);
      if (tvWithdrawConfirmGas == null) {
        id = R.id.tv_withdraw_confirm_gas;
        break missingId;
      }
      AppCompatTextView gasDetail = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_gas_detail);
      if (gasDetail == null) {
        id = R.id.tv_withdraw_confirm_gas_detail;
        break missingId;
      }
      // Heading views like this one are looked up only to confirm they exist. Each one precedes
      // its matching detail view in the check order.
      AppCompatTextView tvWithdrawConfirmNetwork = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_network);
      if (tvWithdrawConfirmNetwork == null) {
        id = R.id.tv_withdraw_confirm_network;
        break missingId;
      }
      AppCompatTextView networkDetail = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_network_detail);
      if (networkDetail == null) {
        id = R.id.tv_withdraw_confirm_network_detail;
        break missingId;
      }
      // The tips, title and submit checks run last. A layout missing any of them still fails even
      // though all seven kept views were found.
      AppCompatTextView tvWithdrawConfirmTips = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdraw_confirm_tips);
      if (tvWithdrawConfirmTips == null) {
        id = R.id.tv_withdraw_confirm_tips;
        break missingId;
      }
      AppCompatTextView tvWithdrawConfirmTitle = ViewBindings.findChildViewById(rootView, R.id.tv_withdraw_confirm_title);
      if (tvWithdrawConfirmTitle == null) {
        id = R.id.tv_withdraw_confirm_title;
        break missingId;
      }
      TextView withdrawSubmit = ViewBindings.findChildViewById(rootView, R.id.withdraw_submit);
      if (withdrawSubmit == null) {
        id = R.id.withdraw_submit;
        break missingId;
      }
      // Reached only when all fourteen lookups returned non-null. The ConstraintLayout cast
      // happens here, after every child check.
      return new WithdrawConfirmBinding((ConstraintLayout) rootView, divider, addressDetail, amount, countDetail, currency, gasDetail, networkDetail);
    }
    // getResourceName turns the numeric id recorded by the failing check into its full resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(
      rootView.getResources().getResourceName(id)));
  }
}
