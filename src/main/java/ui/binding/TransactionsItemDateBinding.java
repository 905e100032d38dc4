/*
 * Binds a date header item: a FrameLayout root that must hold the TextView transactions_item_date,
 * exposed as date.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class TransactionsItemDateBinding implements ViewBinding {
  public final FrameLayout root;

  public final TextView date;

  public TransactionsItemDateBinding(FrameLayout root, TextView date) {
    this.root = root;
    this.date = date;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * A null lookup throws with the id's resource name. Otherwise rootView is cast to FrameLayout,
   * which fails with ClassCastException for any other root type.
   */
  public static TransactionsItemDateBinding bind(View rootView) {
    TextView date = ViewBindings.findChildViewById(rootView,
        R.id.transactions_item_date);
    if (date == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transactions_item_date)));
    }
    return new TransactionsItemDateBinding((FrameLayout) rootView, date);
  }
}
