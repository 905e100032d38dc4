/*
 * Wraps one view under two fields, root and secondaryRoot. bind passes the same view for both, and
 * getRoot returns root.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class TwoViewBinding implements ViewBinding {
    public final View root;

    public final View secondaryRoot;

    public TwoViewBinding(final View root, final View item) {
        this.root = root;
        this.secondaryRoot = item;
    }

    public static TwoViewBinding bind(final View view) {
        // A null view is rejected with NullPointerException("rootView"). No cast is applied, so
        // any View type is accepted.
        if (view == null)
            throw new NullPointerException("rootView");

        return new TwoViewBinding(view, view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
