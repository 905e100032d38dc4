/*
 * Binds a list item whose FrameLayout root wraps one TextView, item_currency_name, exposed as
 * currencyName.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ItemCurrencyNameBinding implements ViewBinding {
  public final FrameLayout root;

  public final TextView currencyName;

  public ItemCurrencyNameBinding(FrameLayout root, TextView currencyName) {
    this.root = root;
    this.currencyName = currencyName;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * The single required child is looked up first, and a null result throws with that id's resource
   * name. Only then is rootView cast to FrameLayout.
   */
  public static ItemCurrencyNameBinding bind(View rootView) {
    TextView currencyName = ViewBindings.findChildViewById(rootView,
        R.id.item_currency_name);
    if (currencyName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.item_currency_name)));
    }
    return new ItemCurrencyNameBinding((FrameLayout) rootView, currencyName);
  }
}
