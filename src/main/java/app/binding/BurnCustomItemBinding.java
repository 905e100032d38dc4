/*
 * Binds a list-row layout whose root is a LinearLayout holding an icon ImageView and a
 * CommonItemView title, and exposes them as final fields. bind looks up both children once and
 * either returns a complete binding or throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.android.R;
import com.belvivia.moss.base.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class BurnCustomItemBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView iconView;

    public final CommonItemView titleView;

    public BurnCustomItemBinding(final LinearLayout root, final ImageView iconView,
            final CommonItemView titleView) {
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public static BurnCustomItemBinding bind(final View view) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException first.
        final var root = (LinearLayout) view;
        // i tracks the ID being searched so that the exception names the first missing child. If
        // the icon exists but the title does not, i holds the title ID at the throw.
        int i = R.id.recycler_item_burn_custom_icon;
        final var iconView = (ImageView) ViewBindings.findChildViewById(view,
                R.id.recycler_item_burn_custom_icon);
        if (iconView != null) {
            i = R.id.recycler_item_burn_custom_title;
            final var titleView = (CommonItemView) ViewBindings.findChildViewById(view,
                    R.id.recycler_item_burn_custom_title);
            if (titleView != null)
                return new BurnCustomItemBinding(root, iconView, titleView);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
