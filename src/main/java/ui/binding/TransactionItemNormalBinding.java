/*
 * Binds a LinearLayout item holding a title and a content text view. bind requires both children
 * and fails with the resource name of whichever is missing first.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class TransactionItemNormalBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView normalContent;

  public final TextView normalTitle;

  public TransactionItemNormalBinding(LinearLayout root, TextView normalContent,
      TextView normalTitle) {
    this.root = root;
    this.normalContent = normalContent;
    this.normalTitle = normalTitle;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Content is checked before title, so a layout lacking both reports
   * transaction_item_normal_content. The constructor also takes content before title, matching the
   * lookup order.
   */
  public static TransactionItemNormalBinding bind(View rootView) {
    TextView normalContent = ViewBindings.findChildViewById(rootView,
        R.id.transaction_item_normal_content);
    if (normalContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transaction_item_normal_content)));
    }
    TextView normalTitle = ViewBindings.findChildViewById(rootView,
        R.id.transaction_item_normal_title);
    if (normalTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.transaction_item_normal_title)));
    }
    // The LinearLayout cast runs only after both children are found, so a wrong root type never
    // hides a missing-view error.
    return new TransactionItemNormalBinding((LinearLayout) rootView, normalContent, normalTitle);
  }
}
