/*
 * Wraps a view whose root is itself a ChatMessageEndView, with no child lookups; bind rejects null
 * with a NullPointerException and throws ClassCastException for any other view type.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.belvivia.moss.home.widget.ChatMessageEndView;

public final class ChatEndBinding implements ViewBinding {

  public final ChatMessageEndView rootView;

  public ChatEndBinding(ChatMessageEndView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ChatMessageEndView getRoot() {
    return rootView;
  }

  public static ChatEndBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatEndBinding((ChatMessageEndView) rootView);
  }
}
