/*
 * Binds a LinearLayoutCompat alert header that must contain a tv_alert_title text view; bind fails
 * fast when that child is absent.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class AlertTitleBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final AppCompatTextView title;

  public AlertTitleBinding(LinearLayoutCompat root, AppCompatTextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * A null lookup result throws with the id's resource name. Only after the title is found is the
   * root cast, so a wrong root type surfaces as ClassCastException.
   */
  public static AlertTitleBinding bind(View rootView) {
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.tv_alert_title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.tv_alert_title)));
    }
    return new AlertTitleBinding((LinearLayoutCompat) rootView, title);
  }
}
