/*
 * Wraps a RaldeNixView so that the same view is both the binding root and its content.
 */
package app.lornerel;

import android.view.View;

import com.belvivia.moss.moments.widget.RaldeNixView;

import androidx.viewbinding.ViewBinding;

public final class RaldeNixBinding implements ViewBinding {
    public final RaldeNixView content;
    public final RaldeNixView root;

    public RaldeNixBinding(RaldeNixView raldeNixView, RaldeNixView raldeNixView2) {
        this.root = raldeNixView;
        this.content = raldeNixView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * The same RaldeNixView is both root and content; a null view throws.
     */
    public static RaldeNixBinding bind(View view) {
        if (view != null) {
            // A non-null view of any other type fails the cast with ClassCastException.
            return new RaldeNixBinding((RaldeNixView) view, (RaldeNixView) view);
        }
        throw new NullPointerException("rootView");
    }
}
