/*
 * Binds a layout that is a single TextView and stores it as messageText, which is also the view
 * getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyAltBinding implements ViewBinding {
    public final TextView messageText;

    public TextOnlyAltBinding(final TextView messageText) {
        this.messageText = messageText;
    }

    public static TextOnlyAltBinding bind(final View view) {
        // Null is rejected with a "rootView" NullPointerException, and any other view that is not
        // a TextView fails the cast below.
        if (view == null)
            throw new NullPointerException("rootView");

        final TextView messageText = (TextView) view;
        return new TextOnlyAltBinding(messageText);
    }

    @Override
    public View getRoot() {
        return messageText;
    }
}
