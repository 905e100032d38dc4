/*
 * Wraps a layout made of one TextView, which serves as the binding's root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding implements ViewBinding {
    public final TextView root;

    public TextOnlyBinding(final TextView root) {
        this.root = root;
    }

    public static TextOnlyBinding bind(final View view) {
        // A null view throws NullPointerException("rootView"), and a view that is not a TextView
        // throws ClassCastException at the cast.
        if (view == null)
            throw new NullPointerException("rootView");

        final TextView rootView = (TextView) view;
        return new TextOnlyBinding(rootView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
