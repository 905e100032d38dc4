/*
 * Binds a language list row whose FrameLayout root holds a name TextView and an ImageView marking
 * the selected state. bind finds the name first, then the marker, and throws naming whichever id
 * it failed on; the root and content fields share the same FrameLayout.
 */
package app.binding.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class LanguageItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView selectedImage;

    public LanguageItemBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout,
            @NonNull TextView nameText, @NonNull ImageView selectedImage) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.selectedImage = selectedImage;
    }

    @NonNull
    public static LanguageItemBinding bind(@NonNull View view) {
        FrameLayout frameLayout = (FrameLayout) view;
        // i is advanced before each lookup, so after a null result it still holds the id that was
        // not found, e.g. R.id.language_selected when only the name exists.
        int i = R.id.language_name;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.language_name);
        if (textView != null) {
            i = R.id.language_selected;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.language_selected);
            if (imageView != null) {
                return new LanguageItemBinding(frameLayout, frameLayout, textView, imageView);
            }
        }
        // Only reached on a failed lookup; the message carries the full resource name of i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
