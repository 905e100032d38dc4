/*
 * Binds a list-row layout whose root is a LinearLayout holding an icon ImageView and a plain
 * TextView title, and exposes all three as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class BurnNormalItemBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView iconView;

    public final TextView titleView;

    public BurnNormalItemBinding(final LinearLayout root, final ImageView iconView,
            final TextView titleView) {
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public static BurnNormalItemBinding bind(final View view) {
        final var root = (LinearLayout) view;
        // i is moved to each ID just before its lookup, so a found icon with a missing title
        // reports the title ID.
        int i = R.id.recycler_item_burn_normal_icon;
        final var iconView = (ImageView) ViewBindings.findChildViewById(view,
                R.id.recycler_item_burn_normal_icon);
        if (iconView != null) {
            i = R.id.recycler_item_burn_normal_title;
            final var titleView = (TextView) ViewBindings.findChildViewById(view,
                    R.id.recycler_item_burn_normal_title);
            if (titleView != null)
                return new BurnNormalItemBinding(root, iconView, titleView);
        }
        // getResourceName returns the package:type/entry form of i, so the message names the
        // missing view instead of showing a bare number.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
