/*
 * Binds a ConstraintLayout to its required ListMoreTextView child, which is found by id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;
import com.belvivia.moss.home.widget.expandable.ListMoreTextView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class TextBinding implements ViewBinding {
    public final View rootView;

    public final ListMoreTextView textView;

    public TextBinding(
            View rootView,
            ListMoreTextView textView
    ) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up conversation_text and throws with that id's resource name if it is absent.
     * Otherwise it stores the layout, typed as View, together with the text view.
     */
    public static TextBinding bind(ConstraintLayout rootView) {
        int id = R.id.conversation_text;
        ListMoreTextView textView = (ListMoreTextView) ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            return throwMissingId(rootView, id);
        }
        return new TextBinding(rootView, textView);
    }

    /**
     * Never returns, and the message carries the resource name, such as
     * package:id/conversation_text.
     */
    private static TextBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
