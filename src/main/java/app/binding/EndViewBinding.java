/*
 * Wraps a ChatMessageEndView that is itself the whole root, so no child views are looked up.
 */
package app.binding;

import android.view.View;

import com.belvivia.moss.home.widget.ChatMessageEndView;

import androidx.viewbinding.ViewBinding;

public final class EndViewBinding implements ViewBinding {
    public final ChatMessageEndView rootView;

    public EndViewBinding(ChatMessageEndView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ChatMessageEndView getRoot() {
        return rootView;
    }

    /**
     * Rejects a null view explicitly, then casts it. A view of any other type throws
     * ClassCastException.
     */
    public static EndViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new EndViewBinding((ChatMessageEndView) rootView);
    }
}
