/*
 * Wraps a layout whose root view is itself an AccountView, exposing that one view as both root and
 * accountView.
 */
package ui.binding;

import android.view.View;

import com.belvivia.moss.wallet.widget.AccountView;
import androidx.viewbinding.ViewBinding;

public final class AccountViewBinding implements ViewBinding {
  public final AccountView root;

  public final AccountView accountView;

  public AccountViewBinding(AccountView root, AccountView accountView) {
    this.root = root;
    this.accountView = accountView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Null input throws with the message "rootView". Otherwise the view is cast, which throws
   * ClassCastException if it is not an AccountView, and both fields receive the same object.
   */
  public static AccountViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AccountView accountView = (AccountView) rootView;
    return new AccountViewBinding(accountView, accountView);
  }
}
