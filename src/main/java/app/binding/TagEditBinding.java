/*
 * Binds a LinearLayoutCompat row to four required children: the message text, its state view, a
 * tag image, and an AttachAwareTextView under the recall_edit id. bind finds each by id in turn
 * and fails on the first one absent.
 */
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

public final class TagEditBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final TextView contentText;

    public final MessageStateView stateView;

    public final AppCompatImageView tagView;

    public final AttachAwareTextView editView;

    public TagEditBinding(
            LinearLayoutCompat rootView,
            TextView contentText,
            MessageStateView stateView,
            AppCompatImageView tagView,
            AttachAwareTextView editView
    ) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.stateView = stateView;
        this.tagView = tagView;
        this.editView = editView;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * The order is conversation_content, conversation_state, conversation_tag, recall_edit. For
     * example, with the tag image absent, the text and state view are found, the exception names
     * conversation_tag, and recall_edit is never searched. The root is cast to LinearLayoutCompat
     * only after all four are found, so a root of another type throws ClassCastException at that
     * point.
     */
    public static TagEditBinding bind(View rootView) {
        int id = R.id.conversation_content;
        TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (contentText == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_state;
        MessageStateView stateView = (MessageStateView) ViewBindings.findChildViewById(rootView, id);
        if (stateView == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_tag;
        AppCompatImageView tagView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (tagView == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.recall_edit;
        AttachAwareTextView editView = (AttachAwareTextView) ViewBindings.findChildViewById(rootView, id);
        if (editView == null) {
            return throwMissingId(rootView, id);
        }
        return new TagEditBinding(
                (LinearLayoutCompat) rootView,
                contentText,
                stateView,
                tagView,
                editView
        );
    }

    /**
     * Looks up the resource name for the id so the message says which view was missing, then
     * throws. It never returns.
     */
    private static TagEditBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
