/*
 * Binds the friend request panel, whose layout has no root element of its own: inflate adds its
 * views straight into the caller's parent and binds over that parent. bind looks up the five
 * required views in order and returns a binding whose root is the parent, or throws a
 * NullPointerException naming the first missing id. Since the root is the parent, getRoot returns
 * a view the binding does not create, and the lookups search everything inside it.
 */
package app.binding.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Friend request panel of the profile: the greeting line and the add, wait or confirm button.
 */
public final class AddFriendShipInfoBinding implements ViewBinding {
    /**
     * A ViewGroup rather than a specific layout class, since it is whichever parent the views were
     * merged into.
     */
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final LinearLayout llGreeting;

    @NonNull
    public final TextView tvGreeting;

    @NonNull
    public final TextView tvApplyMsg;

    @NonNull
    public final TextView tvBtnReply;

    @NonNull
    public final Button btnAction;

    /**
     * Stores the views unchecked; the root passed here is the shared parent, not a view of this
     * layout alone.
     */
    public AddFriendShipInfoBinding(@NonNull ViewGroup rootView, @NonNull LinearLayout llGreeting, @NonNull TextView tvGreeting, @NonNull TextView tvApplyMsg, @NonNull TextView tvBtnReply, @NonNull Button btnAction) {
        this.rootView = rootView;
        this.llGreeting = llGreeting;
        this.tvGreeting = tvGreeting;
        this.tvApplyMsg = tvApplyMsg;
        this.tvBtnReply = tvBtnReply;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge, so it is inflated straight into the parent, which becomes the root. */
    @NonNull
    public static AddFriendShipInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this test makes a null parent fail with a named
        // exception before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, which a merge layout requires, so the
        // children are added to parent directly.
        inflater.inflate(R.layout.view_add_friendship_info, parent);
        return bind(parent);
    }

    @NonNull
    public static AddFriendShipInfoBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.friendship_greeting_layout;
            LinearLayout llGreeting = ViewBindings.findChildViewById(rootView, id);
            if (llGreeting == null) {
                break missingId;
            }

            id = R.id.friendship_greeting;
            TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
            if (tvGreeting == null) {
                break missingId;
            }

            id = R.id.friendship_apply_msg;
            TextView tvApplyMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyMsg == null) {
                break missingId;
            }

            id = R.id.friendship_reply;
            TextView tvBtnReply = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnReply == null) {
                break missingId;
            }

            id = R.id.friendship_action;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            // The cast only needs a ViewGroup, which any parent passed by inflate already is.
            return new AddFriendShipInfoBinding((ViewGroup) rootView, llGreeting, tvGreeting, tvApplyMsg, tvBtnReply, btnAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
