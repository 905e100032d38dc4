/*
 * Pairs an outer FrameLayout with an inner content FrameLayout. It offers no bind factory, so both
 * views are supplied to the constructor directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DoubleFrameBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout conversationContent;

    public DoubleFrameBinding(
            FrameLayout rootView,
            FrameLayout conversationContent
    ) {
        this.rootView = rootView;
        this.conversationContent = conversationContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
