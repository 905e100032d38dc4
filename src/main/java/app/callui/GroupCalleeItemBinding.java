/*
 * Binds a FrameLayout item root to its required CalleeView child, with root and content both
 * referencing the root view.
 */
package app.callui;

import android.view.View;
import android.widget.FrameLayout;

import com.mobile.android.R;
import com.belvivia.moss.call.widget.CalleeView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class GroupCalleeItemBinding implements ViewBinding {
    public final CalleeView calleeView;
    public final FrameLayout content;
    public final FrameLayout root;

    public GroupCalleeItemBinding(FrameLayout frameLayout, FrameLayout frameLayout2, CalleeView calleeView) {
        this.root = frameLayout;
        this.content = frameLayout2;
        this.calleeView = calleeView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static GroupCalleeItemBinding bind(View view) {
        // The cast runs before the child lookup, so a root of the wrong type throws
        // ClassCastException even when the callee child exists.
        FrameLayout frameLayout = (FrameLayout) view;
        CalleeView calleeView = (CalleeView) ViewBindings.findChildViewById(view, R.id.group_callee_item_view);
        if (calleeView != null) {
            return new GroupCalleeItemBinding(frameLayout, frameLayout, calleeView);
        }
        // Thrown only when the callee child is absent, naming its resource in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.group_callee_item_view)));
    }
}
