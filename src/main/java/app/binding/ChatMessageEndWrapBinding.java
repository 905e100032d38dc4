/*
 * Wraps a ChatMessageEndView as a ViewBinding, keeping the view as root without resolving any
 * children.
 */
package app.binding;

import android.view.View;

import com.belvivia.moss.home.widget.ChatMessageEndView;

import androidx.viewbinding.ViewBinding;

public final class ChatMessageEndWrapBinding implements ViewBinding {
    public final ChatMessageEndView root;

    public ChatMessageEndWrapBinding(final ChatMessageEndView root) {
        this.root = root;
    }

    public static ChatMessageEndWrapBinding bind(final View view) {
        // Null input throws NullPointerException("rootView"), and a view that is not a
        // ChatMessageEndView throws ClassCastException when cast.
        if (view == null)
            throw new NullPointerException("rootView");

        return new ChatMessageEndWrapBinding((ChatMessageEndView) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
