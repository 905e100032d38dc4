/*
 * Holds an ExpandableListHolder root with an anchor view, title and subtitle text views and a
 * RecyclerView. There is no bind method, so callers build it directly from views they already
 * hold.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import home.ui.ExpandableListHolder;
import androidx.viewbinding.ViewBinding;

public final class ExpandableListBinding implements ViewBinding {
    /**
     * getRoot returns this holder as a View, so ExpandableListHolder must be a View subclass for
     * that return to compile.
     */
    public final ExpandableListHolder root;

    public final View anchorView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final RecyclerView listView;

    public ExpandableListBinding(final ExpandableListHolder root, final LinearLayout headView,
            final View anchorView, final TextView titleView, final TextView subtitleView,
            final RecyclerView listView, final TextView emptyView, final TextView nextView) {
        this.root = root;
        this.anchorView = anchorView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
