/*
 * Gives a ChatMessageEndView a ViewBinding wrapper whose root is the view itself; there are no
 * child fields.
 */
package app.binding;

import android.view.View;

import com.belvivia.moss.home.widget.ChatMessageEndView;

import androidx.viewbinding.ViewBinding;

public final class ChatMessageEndSimpleBinding implements ViewBinding {
    public final ChatMessageEndView root;

    public ChatMessageEndSimpleBinding(final ChatMessageEndView root) {
        this.root = root;
    }

    public static ChatMessageEndSimpleBinding bind(final View view) {
        // A null view throws NullPointerException("rootView"), and a non-null view of another
        // class fails the cast with ClassCastException.
        if (view == null)
            throw new NullPointerException("rootView");

        return new ChatMessageEndSimpleBinding((ChatMessageEndView) view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
