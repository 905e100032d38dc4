/*
 * Exposes a single-TextView layout through two fields, titleView and subtitleView, with getRoot
 * returning titleView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {
    public final TextView titleView;

    public final TextView subtitleView;

    public TwoTextBinding(final TextView titleView, final TextView subtitleView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public static TwoTextBinding bind(final View view) {
        if (view == null)
            throw new NullPointerException("rootView");

        // The same view is passed for both arguments, so titleView and subtitleView are one object
        // and text set through either shows in both.
        final var titleView = (TextView) view;
        return new TwoTextBinding(titleView, titleView);
    }

    @Override
    public View getRoot() {
        return titleView;
    }
}
