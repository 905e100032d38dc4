/*
 * Binds an alert layout whose LinearLayoutCompat root holds a title and a content text view. bind
 * checks content first and title second, so when both are absent the error names the content id.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class AlertContentBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final AppCompatTextView content;

  public final AppCompatTextView title;

  public AlertContentBinding(LinearLayoutCompat root, AppCompatTextView content,
      AppCompatTextView title) {
    this.root = root;
    this.content = content;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Each missing child throws at once with the resource name of its id. For example, a layout
   * lacking only tv_alert_title passes the first check and fails on the second. The root is cast
   * only after both lookups succeed.
   */
  public static AlertContentBinding bind(View rootView) {
    AppCompatTextView content = ViewBindings.findChildViewById(rootView,
        R.id.tv_alert_content);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.tv_alert_content)));
    }
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.tv_alert_title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.tv_alert_title)));
    }
    return new AlertContentBinding((LinearLayoutCompat) rootView, content, title);
  }
}
