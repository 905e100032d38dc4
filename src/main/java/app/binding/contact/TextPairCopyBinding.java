/*
 * Wraps one TextView root: bind rejects null with NullPointerException, then casts the view to
 * TextView, which throws ClassCastException for other types. It passes that one instance as both
 * primaryText and secondaryText, and getRoot returns it.
 */
package app.binding.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextPairCopyBinding implements ViewBinding {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public TextPairCopyBinding(@NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static TextPairCopyBinding bind(@NonNull View view) {
        if (view == null) throw new NullPointerException("rootView");
        TextView textView = (TextView) view;
        return new TextPairCopyBinding(textView, textView);
    }

    @NonNull
    @Override
    public View getRoot() { return primaryText; }
}
