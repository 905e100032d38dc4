/*
 * Binds one withdrawing row rooted in a ConstraintLayout. bind checks five child ids
 * (iv_withdrawing, amount, state, time, view_details) through a labeled block. It keeps only
 * amount and time as fields.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class WithdrawingItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final AppCompatTextView amount;

  public final AppCompatTextView time;

  public WithdrawingItemBinding(ConstraintLayout root, AppCompatTextView amount,
      AppCompatTextView time) {
    this.root = root;
    this.amount = amount;
    this.time = time;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Every failed lookup records its id and breaks to the single throw, so the message names the
   * first missing view in this order: iv_withdrawing, amount, state, time, view_details. For
   * instance, with only tv_withdrawing_state absent, the image and amount checks pass and the
   * error names tv_withdrawing_state.
   */
  public static WithdrawingItemBinding bind(View rootView) {
    int id;
    missingId: {
      AppCompatImageView ivWithdrawing = ViewBindings.findChildViewById(rootView,
          R.id.iv_withdrawing);
      if (ivWithdrawing == null) {
        id = R.id.iv_withdrawing;
        break missingId;
      }
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdrawing_amount);
      if (amount == null) {
        id = R.id.tv_withdrawing_amount;
        break missingId;
      }
      AppCompatTextView tvWithdrawingState = ViewBindings.findChildViewById(rootView,
          R.id.tv_withdrawing_state);
      if (tvWithdrawingState == null) {
        id = R.id.tv_withdrawing_state;
        break missingId;
      }
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, R.id.tv_withdrawing_time);
      if (time == null) {
        id = R.id.tv_withdrawing_time;
        break missingId;
      }
      TextView viewDetails = ViewBindings.findChildViewById(rootView, R.id.view_details);
      if (viewDetails == null) {
        id = R.id.view_details;
        break missingId;
      }
      // Reached only after all five lookups succeed. The root is cast to ConstraintLayout here, so
      // a wrong root type throws ClassCastException instead of the missing-view error.
      return new WithdrawingItemBinding((ConstraintLayout) rootView, amount, time);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}
