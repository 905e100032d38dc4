/*
 * Only bind creates the binding. It looks up the avatar ImageView under the given root and, if the
 * layout lacks it, throws NullPointerException naming the missing id. Otherwise it wraps the root,
 * cast to FrameLayout, together with the avatar. getRoot returns that same root, and callers reach
 * the avatar through the public field.
 */
package callui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * Binding of recycler_item_incoming_group_callee: one member's avatar on the incoming group call
 * screen.
 */
public final class RecyclerItemIncomingGroupCalleeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView groupCallItemAvatar;

    private RecyclerItemIncomingGroupCalleeBinding(FrameLayout rootView, ImageView groupCallItemAvatar) {
        this.rootView = rootView;
        this.groupCallItemAvatar = groupCallItemAvatar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RecyclerItemIncomingGroupCalleeBinding bind(View rootView) {
        ImageView avatar = ViewBindings.findChildViewById(rootView, R.id.group_call_item_avatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.group_call_item_avatar)));
        }
        return new RecyclerItemIncomingGroupCalleeBinding((FrameLayout) rootView, avatar);
    }
}
