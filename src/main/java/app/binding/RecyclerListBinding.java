/*
 * Pairs a RecyclerHolder root with its RecyclerView. With no bind method, callers pass both views
 * to the constructor, and getRoot returns the holder.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import home.ui.RecyclerHolder;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    public final RecyclerHolder root;

    public final RecyclerView listView;

    public RecyclerListBinding(final RecyclerHolder root, final RecyclerView listView) {
        this.root = root;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
