/*
 * Binds a FrameLayout holding a StatePageView with id error_state_page, exposing the page as
 * errorStatePage and the wrapper as root.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.wallet.app.R;
import com.belvivia.moss.wallet.widget.StatePageView;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ErrorStateBinding implements ViewBinding {
  public final FrameLayout root;

  public final StatePageView errorStatePage;

  public ErrorStateBinding(FrameLayout root, StatePageView errorStatePage) {
    this.root = root;
    this.errorStatePage = errorStatePage;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Finds the error page by id and throws with its resource name when the result is null. The root
   * cast follows, so the child check is always done first.
   */
  public static ErrorStateBinding bind(View rootView) {
    StatePageView errorStatePage = ViewBindings.findChildViewById(rootView,
        R.id.error_state_page);
    if (errorStatePage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.error_state_page)));
    }
    return new ErrorStateBinding((FrameLayout) rootView, errorStatePage);
  }
}
