/*
 * Inflates the open_image_indicator_text layout, whose root must be a TextView, attaches it to the
 * given parent and wraps it, storing the one TextView as both primaryText and secondaryText.
 */
package app.binding.image;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;

public final class OpenImageIndicatorBinding implements ViewBinding {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public OpenImageIndicatorBinding(@NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static OpenImageIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which allows the TextView cast below; the parent only supplies layout parameters here,
        // so the explicit addView is what attaches the view.
        View viewInflated = layoutInflater.inflate(R.layout.open_image_indicator_text, parent, false);
        parent.addView(viewInflated);
        if (viewInflated == null) throw new NullPointerException("rootView");
        TextView textView = (TextView) viewInflated;
        return new OpenImageIndicatorBinding(textView, textView);
    }

    @NonNull
    @Override
    public View getRoot() { return primaryText; }
}
