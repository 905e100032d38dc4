/*
 * Wraps a ChatMessageStartView that serves as the whole root, so no child views are looked up.
 */
package app.binding;

import android.view.View;

import com.belvivia.moss.home.widget.ChatMessageStartView;

import androidx.viewbinding.ViewBinding;

public final class StartRootBinding implements ViewBinding {
    public final ChatMessageStartView rootView;

    public StartRootBinding(ChatMessageStartView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ChatMessageStartView getRoot() {
        return rootView;
    }

    /**
     * Rejects a null view explicitly before the cast. A non-null view of another type throws
     * ClassCastException instead.
     */
    public static StartRootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new StartRootBinding((ChatMessageStartView) rootView);
    }
}
