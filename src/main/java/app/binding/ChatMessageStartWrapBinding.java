/*
 * Wraps a ChatMessageStartView as a ViewBinding, keeping the view as root without resolving any of
 * its children.
 */
package app.binding;

import android.view.View;

import com.belvivia.moss.home.widget.ChatMessageStartView;

import androidx.viewbinding.ViewBinding;

public final class ChatMessageStartWrapBinding implements ViewBinding {
    public final ChatMessageStartView root;

    public ChatMessageStartWrapBinding(final ChatMessageStartView root) {
        this.root = root;
    }

    public static ChatMessageStartWrapBinding bind(final View view) {
        // Null input throws NullPointerException("rootView"), and a view that is not a
        // ChatMessageStartView throws ClassCastException when cast.
        if (view == null)
            throw new NullPointerException("rootView");

        return new ChatMessageStartWrapBinding((ChatMessageStartView) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
