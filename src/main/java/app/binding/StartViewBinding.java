/*
 * Wraps a ChatMessageStartView that is itself the entire root, with no child lookups.
 */
package app.binding;

import android.view.View;

import com.belvivia.moss.home.widget.ChatMessageStartView;

import androidx.viewbinding.ViewBinding;

public final class StartViewBinding implements ViewBinding {
    public final ChatMessageStartView rootView;

    public StartViewBinding(ChatMessageStartView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ChatMessageStartView getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException for a null view before casting. A view of any other type fails
     * the cast with ClassCastException.
     */
    public static StartViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new StartViewBinding((ChatMessageStartView) rootView);
    }
}
