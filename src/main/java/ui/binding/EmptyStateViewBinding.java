/*
 * Binds a FrameLayout that must contain a StatePageView under the id empty_state_page. It has the
 * same shape and lookup as EmptyStatePageBinding in this package.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.wallet.app.R;
import com.belvivia.moss.wallet.widget.StatePageView;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class EmptyStateViewBinding implements ViewBinding {
  public final FrameLayout root;

  public final StatePageView emptyStatePage;

  public EmptyStateViewBinding(FrameLayout root, StatePageView emptyStatePage) {
    this.root = root;
    this.emptyStatePage = emptyStatePage;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * A null lookup throws an exception naming empty_state_page through its resource name. Otherwise
   * the root is cast to FrameLayout, which throws ClassCastException for any other root type.
   */
  public static EmptyStateViewBinding bind(View rootView) {
    StatePageView emptyStatePage = ViewBindings.findChildViewById(rootView,
        R.id.empty_state_page);
    if (emptyStatePage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.empty_state_page)));
    }
    return new EmptyStateViewBinding((FrameLayout) rootView, emptyStatePage);
  }
}
