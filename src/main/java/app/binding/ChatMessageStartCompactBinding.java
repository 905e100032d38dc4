/*
 * Presents a ChatMessageStartView as a ViewBinding, with the view itself as root and no child
 * views resolved.
 */
package app.binding;

import android.view.View;

import com.belvivia.moss.home.widget.ChatMessageStartView;

import androidx.viewbinding.ViewBinding;

public final class ChatMessageStartCompactBinding implements ViewBinding {
    public final ChatMessageStartView root;

    public ChatMessageStartCompactBinding(final ChatMessageStartView root) {
        this.root = root;
    }

    public static ChatMessageStartCompactBinding bind(final View view) {
        // Null is rejected with a "rootView" NullPointerException, and a view that is not a
        // ChatMessageStartView throws ClassCastException at the cast below.
        if (view == null)
            throw new NullPointerException("rootView");

        return new ChatMessageStartCompactBinding((ChatMessageStartView) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
