/*
 * Binds a FrameLayout wrapper around a StatePageView with id empty_state_page, giving typed access
 * to that page and to the wrapper as root.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.wallet.app.R;
import com.belvivia.moss.wallet.widget.StatePageView;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class EmptyStatePageBinding implements ViewBinding {
  public final FrameLayout root;

  public final StatePageView emptyStatePage;

  public EmptyStatePageBinding(FrameLayout root, StatePageView emptyStatePage) {
    this.root = root;
    this.emptyStatePage = emptyStatePage;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Looks up the page first and throws with the resource name of empty_state_page if the result is
   * null. The FrameLayout cast comes last, so a wrong root type fails only once the child is
   * found.
   */
  public static EmptyStatePageBinding bind(View rootView) {
    StatePageView emptyStatePage = ViewBindings.findChildViewById(rootView,
        R.id.empty_state_page);
    if (emptyStatePage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName( R.id.empty_state_page)));
    }
    return new EmptyStatePageBinding((FrameLayout) rootView, emptyStatePage);
  }
}
