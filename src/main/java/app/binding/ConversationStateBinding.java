/*
 * Binds a ConstraintLayout to its message text and its state view. bind finds both by id and
 * requires both.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageStateView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ConversationStateBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView contentText;

    public final MessageStateView stateView;

    public ConversationStateBinding(
            ConstraintLayout rootView,
            TextView contentText,
            MessageStateView stateView
    ) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.stateView = stateView;
    }

    /**
     * Returns the same field as getRoot, so both expose the identical root layout.
     */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Searches conversation_content, then conversation_state, and throws on the first one absent.
     * The View argument is cast to ConstraintLayout only after both lookups succeed. A wrong root
     * type therefore surfaces as ClassCastException, while a missing child surfaces as
     * NullPointerException with the id's name.
     */
    public static ConversationStateBinding bind(View rootView) {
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
        return new ConversationStateBinding(
                (ConstraintLayout) rootView,
                contentText,
                stateView
        );
    }

    /**
     * Always throws, and its return type only satisfies the return statements in bind.
     */
    private static ConversationStateBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
