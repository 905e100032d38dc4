/*
 * Binds a transaction row: a LinearLayout root holding amount text, a currency icon, status text
 * with a separate FrameLayout background, and a sub-transaction line. bind looks up the five
 * children in field order, throws on the first one missing, and only then casts the root.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class TransactionItemBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView currencyAmount;

  public final ImageView currencyIcon;

  public final TextView status;

  /**
   * Held apart from status: the status text and its FrameLayout background are two distinct views,
   * each with its own id.
   */
  public final FrameLayout statusBg;

  public final TextView subTransaction;

  public TransactionItemBinding(LinearLayout root, TextView currencyAmount, ImageView currencyIcon,
      TextView status, FrameLayout statusBg, TextView subTransaction) {
    this.root = root;
    this.currencyAmount = currencyAmount;
    this.currencyIcon = currencyIcon;
    this.status = status;
    this.statusBg = statusBg;
    this.subTransaction = subTransaction;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Each check throws right after its lookup instead of breaking to a shared throw. The error
   * therefore names the first missing id in this order: amount, icon, status, status background,
   * sub-transaction. For example, a row lacking both the icon and the status reports
   * transaction_item_currency_icon.
   */
  public static TransactionItemBinding bind(View rootView) {
    TextView currencyAmount = ViewBindings.findChildViewById(rootView,
        R.id.transaction_item_currency_amount);
    if (currencyAmount == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transaction_item_currency_amount)));
    }
    ImageView currencyIcon = ViewBindings.findChildViewById(rootView,
        R.id.transaction_item_currency_icon);
    if (currencyIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transaction_item_currency_icon)));
    }
    TextView status = ViewBindings.findChildViewById(rootView,
        R.id.transaction_item_status);
    if (status == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transaction_item_status)));
    }
    FrameLayout statusBg = ViewBindings.findChildViewById(rootView,
        R.id.transaction_item_status_bg);
    if (statusBg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transaction_item_status_bg)));
    }
    TextView subTransaction = ViewBindings.findChildViewById(rootView,
        R.id.transaction_item_sub_transaction);
    if (subTransaction == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transaction_item_sub_transaction)));
    }
    // Reached only when all five children were found. A root that is not a LinearLayout fails here
    // with ClassCastException rather than a missing-view error.
    return new TransactionItemBinding((LinearLayout) rootView, currencyAmount, currencyIcon,
        status, statusBg, subTransaction);
  }
}
