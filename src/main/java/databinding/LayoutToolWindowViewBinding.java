/*
 * Binds layout layout_tool_window_view, whose root is a ToolWindowView holding one RecyclerView.
 * There is no inflate or bind: whoever inflates the layout builds this binding directly from the
 * root and the recycler.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.popup.ToolWindowView;

/** Views of layout/layout_tool_window_view.xml, inflated into a {@link ToolWindowView}. */
public final class LayoutToolWindowViewBinding implements ViewBinding {
    @NonNull
    private final ToolWindowView rootView;

    @NonNull
    public final RecyclerView toolWindowRecycler;

    /**
     * No lookup or null check happens here, so the caller must pass the recycler found inside this
     * same root.
     */
    public LayoutToolWindowViewBinding(@NonNull ToolWindowView rootView, @NonNull RecyclerView toolWindowRecycler) {
        this.rootView = rootView;
        this.toolWindowRecycler = toolWindowRecycler;
    }

    @Override
    @NonNull
    public ToolWindowView getRoot() {
        return rootView;
    }
}
