/*
 * Binds the incoming group call layout: a FrameLayout root with answer and reject images, the
 * caller's avatar and name, a title and a RecyclerView of members, held in public final fields.
 * inflate builds the view tree and defers to bind. bind looks up all six children in a fixed order
 * and builds the binding only if every one exists. The first missing child stops the search and is
 * reported by its resource name.
 */
package app.callui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * Binding of fragment_incoming_group_call, an incoming group call.
 */
public final class FragmentIncomingGroupCallBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView incomingCallAnswer;
    public final ImageView incomingCallCallerAvatar;
    public final TextView incomingCallCallerName;
    public final RecyclerView incomingCallMembers;
    public final ImageView incomingCallReject;
    public final TextView incomingCallTitle;

    private FragmentIncomingGroupCallBinding(FrameLayout rootView, ImageView incomingCallAnswer, ImageView incomingCallCallerAvatar, TextView incomingCallCallerName, RecyclerView incomingCallMembers, ImageView incomingCallReject, TextView incomingCallTitle) {
        this.rootView = rootView;
        this.incomingCallAnswer = incomingCallAnswer;
        this.incomingCallCallerAvatar = incomingCallCallerAvatar;
        this.incomingCallCallerName = incomingCallCallerName;
        this.incomingCallMembers = incomingCallMembers;
        this.incomingCallReject = incomingCallReject;
        this.incomingCallTitle = incomingCallTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentIncomingGroupCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while not attaching lets inflate take layout params from it; attachment, when
     * asked for, is a separate addView, which needs a non-null parent.
     */
    public static FragmentIncomingGroupCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_incoming_group_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentIncomingGroupCallBinding bind(View rootView) {
        // The starting 0 is always overwritten before any break can happen, so the message never
        // looks up id 0.
        int id = 0;
        // Each failed lookup breaks out of this labelled block with id still set to that view,
        // skipping the constructor; e.g. with no incoming_call_reject the first four lookups pass
        // and the message names incoming_call_reject.
        missingId:
        {
            id = R.id.incoming_call_answer;
            ImageView incomingCallAnswer = ViewBindings.findChildViewById(rootView, id);
            if (incomingCallAnswer == null) break missingId;
            id = R.id.incoming_call_caller_avatar;
            ImageView incomingCallCallerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (incomingCallCallerAvatar == null) break missingId;
            id = R.id.incoming_call_caller_name;
            TextView incomingCallCallerName = ViewBindings.findChildViewById(rootView, id);
            if (incomingCallCallerName == null) break missingId;
            id = R.id.incoming_call_members;
            RecyclerView incomingCallMembers = ViewBindings.findChildViewById(rootView, id);
            if (incomingCallMembers == null) break missingId;
            id = R.id.incoming_call_reject;
            ImageView incomingCallReject = ViewBindings.findChildViewById(rootView, id);
            if (incomingCallReject == null) break missingId;
            id = R.id.incoming_call_title;
            TextView incomingCallTitle = ViewBindings.findChildViewById(rootView, id);
            if (incomingCallTitle == null) break missingId;
            // The root is cast only after every child is found, so a root that is not a
            // FrameLayout throws ClassCastException even when all six children exist.
            return new FragmentIncomingGroupCallBinding((FrameLayout) rootView, incomingCallAnswer, incomingCallCallerAvatar, incomingCallCallerName, incomingCallMembers, incomingCallReject, incomingCallTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
