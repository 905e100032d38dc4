/*
 * Finds the delete and cancel entries of the sheet that removes one's comment on a moment. inflate
 * builds fragment_delet_moments_reply and hands its root to bind. bind requires both entries,
 * throws naming the first absent one, and otherwise returns a binding whose getRoot is that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * The sheet that deletes one's comment on a moment.
 */
public final class FragmentDeletMomentsReplyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDeleteMomentsReply;

    @NonNull
    public final TextView tvCancel;

    public FragmentDeletMomentsReplyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeleteMomentsReply, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvDeleteMomentsReply = tvDeleteMomentsReply;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeletMomentsReplyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeletMomentsReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root the parent's layout params, while
        // inflate still returns the root itself, which bind needs.
        View root = inflater.inflate(R.layout.fragment_delet_moments_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeletMomentsReplyBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the failing view. If
        // tv_delete_moments_reply is absent, the message names it and tv_cancel is never looked
        // up.
        missingId: {
            id = R.id.tv_delete_moments_reply;
            TextView tvDeleteMomentsReply = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteMomentsReply == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentDeletMomentsReplyBinding((LinearLayout) rootView, tvDeleteMomentsReply, tvCancel);
        }
        // The id is resolved to a resource name only when a view is missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
