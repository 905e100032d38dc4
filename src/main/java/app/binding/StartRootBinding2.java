/*
 * Wraps a view whose root is itself a ChatMessageStartView, with no child lookups; bind rejects
 * null with a NullPointerException and throws ClassCastException for any other view type.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belvivia.moss.home.widget.ChatMessageStartView;

public final class StartRootBinding2 implements ViewBinding {

  public final ChatMessageStartView rootView;

  public StartRootBinding2(ChatMessageStartView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ChatMessageStartView getRoot() {
    return rootView;
  }

  public static StartRootBinding2 bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StartRootBinding2((ChatMessageStartView) rootView);
  }
}
