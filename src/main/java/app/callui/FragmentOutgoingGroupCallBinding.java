/*
 * Binds the layout of a group call in progress: a FrameLayout root holding a CalleeView, two
 * RecyclerViews for call actions and members, and status and title texts. The inflate overloads
 * build the view tree and defer to bind. bind resolves the five children in order and throws,
 * naming the first one missing, so every field of a built binding is non-null.
 */
package app.callui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.call.widget.CalleeView;

/**
 * Binding of fragment_outgoing_group_call, a group call in progress.
 */
public final class FragmentOutgoingGroupCallBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CalleeView calleeView;
    public final RecyclerView groupCallActionRecycler;
    public final RecyclerView groupCallMembers;
    public final TextView groupCallStatus;
    public final TextView groupCallTitle;

    private FragmentOutgoingGroupCallBinding(FrameLayout rootView, CalleeView calleeView, RecyclerView groupCallActionRecycler, RecyclerView groupCallMembers, TextView groupCallStatus, TextView groupCallTitle) {
        this.rootView = rootView;
        this.calleeView = calleeView;
        this.groupCallActionRecycler = groupCallActionRecycler;
        this.groupCallMembers = groupCallMembers;
        this.groupCallStatus = groupCallStatus;
        this.groupCallTitle = groupCallTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentOutgoingGroupCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation; the root joins it solely through the
     * addView below, which fails on a null parent.
     */
    public static FragmentOutgoingGroupCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_outgoing_group_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOutgoingGroupCallBinding bind(View rootView) {
        int id = 0;
        // Lookups run callee_view, group_call_action_recycler, group_call_members,
        // group_call_status, group_call_title; a null at any step breaks out with id naming that
        // view and skips the rest.
        missingId:
        {
            id = R.id.callee_view;
            CalleeView calleeView = ViewBindings.findChildViewById(rootView, id);
            if (calleeView == null) break missingId;
            id = R.id.group_call_action_recycler;
            RecyclerView groupCallActionRecycler = ViewBindings.findChildViewById(rootView, id);
            if (groupCallActionRecycler == null) break missingId;
            id = R.id.group_call_members;
            RecyclerView groupCallMembers = ViewBindings.findChildViewById(rootView, id);
            if (groupCallMembers == null) break missingId;
            id = R.id.group_call_status;
            TextView groupCallStatus = ViewBindings.findChildViewById(rootView, id);
            if (groupCallStatus == null) break missingId;
            id = R.id.group_call_title;
            TextView groupCallTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupCallTitle == null) break missingId;
            return new FragmentOutgoingGroupCallBinding((FrameLayout) rootView, calleeView, groupCallActionRecycler, groupCallMembers, groupCallStatus, groupCallTitle);
        }
        // Only reached through a break, so id always holds a view id that was just assigned, and
        // getResourceName resolves it for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
