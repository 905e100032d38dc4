/*
 * Treats a single TextView as the whole layout: bind casts the given view to TextView and stores
 * it in both fields, so primaryText and secondaryText refer to the same object. A null view throws
 * NullPointerException, and a view of another type throws ClassCastException.
 */
package app.binding.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public TextPairBinding(@NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View view) {
        if (view == null) throw new NullPointerException("rootView");
        TextView textView = (TextView) view;
        return new TextPairBinding(textView, textView);
    }

    @NonNull
    @Override
    public View getRoot() { return primaryText; }
}
