package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.android.R;
import com.belvivia.moss.home.widget.AttachAwareTextView;
import com.belvivia.moss.home.widget.MessageStateView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

/**
 * Holds the content text, state, tag image and recall edit text under a LinearLayoutCompat root.
 */
public final class TagEditBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final TextView conversationContent;

    public final MessageStateView conversationState;

    public final AppCompatImageView conversationTag;

    public final AttachAwareTextView recallEdit;

    public TagEditBinding(
            LinearLayoutCompat rootView,
            TextView conversationContent,
            MessageStateView conversationState,
            AppCompatImageView conversationTag,
            AttachAwareTextView recallEdit
    ) {
        this.rootView = rootView;
        this.conversationContent = conversationContent;
        this.conversationState = conversationState;
        this.conversationTag = conversationTag;
        this.recallEdit = recallEdit;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * All four children must exist. rootView is cast to LinearLayoutCompat only after they are
     * found.
     */
    public static TagEditBinding bind(View rootView) {
        int id = R.id.conversation_content;
        TextView conversationContent = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (conversationContent == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_state;
        MessageStateView conversationState = (MessageStateView) ViewBindings.findChildViewById(rootView, id);
        if (conversationState == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_tag;
        AppCompatImageView conversationTag = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (conversationTag == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.recall_edit;
        AttachAwareTextView recallEdit = (AttachAwareTextView) ViewBindings.findChildViewById(rootView, id);
        if (recallEdit == null) {
            return throwMissingId(rootView, id);
        }
        return new TagEditBinding(
                (LinearLayoutCompat) rootView,
                conversationContent,
                conversationState,
                conversationTag,
                recallEdit
        );
    }

    /**
     * Reports the missing id by its resource name.
     */
    private static TagEditBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
