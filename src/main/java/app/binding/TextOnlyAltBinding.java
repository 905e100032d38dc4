package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextOnlyAltBinding implements ViewBinding {
    public final TextView textView;

    public TextOnlyAltBinding(final TextView textView) {
        this.textView = textView;
    }

    /**
     * The root itself is the text view; a null view fails early, a non-TextView fails the cast.
     */
    public static TextOnlyAltBinding bind(final View view) {
        if (view == null)
            throw new NullPointerException("rootView");

        final TextView textView = (TextView) view;
        return new TextOnlyAltBinding(textView);
    }

    @Override
    public View getRoot() {
        return textView;
    }
}
