/*
 * Wraps a FrameLayout so that the same view is both the binding root and its content.
 */
package app.callui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ContentFrameBinding implements ViewBinding {
    public final FrameLayout content;
    public final FrameLayout root;

    public ContentFrameBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.root = frameLayout;
        this.content = frameLayout2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ContentFrameBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView, and a view that is
        // not a FrameLayout fails the cast with ClassCastException.
        if (view != null) {
            return new ContentFrameBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
