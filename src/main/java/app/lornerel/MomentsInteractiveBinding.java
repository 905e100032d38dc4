/*
 * Binds a FrameLayout whose layout must hold an interactive LinearLayout plus an avatar image and
 * a count text; only the avatar and the count are stored.
 */
package app.lornerel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsInteractiveBinding implements ViewBinding {
    public final ImageView avatar;
    public final TextView count;
    public final FrameLayout root;

    public MomentsInteractiveBinding(FrameLayout frameLayout, ImageView imageView, TextView textView) {
        this.root = frameLayout;
        this.avatar = imageView;
        this.count = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsInteractiveBinding bind(View view) {
        int missingId = R.id.moments_item_interactive;
        // The LinearLayout container is only checked for presence; if it is absent the bind fails,
        // even though no field keeps it.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.moments_item_interactive) != null) {
            missingId = R.id.moments_item_interactive_avatar;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.moments_item_interactive_avatar);
            if (imageView != null) {
                missingId = R.id.moments_item_interactive_count;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.moments_item_interactive_count);
                if (textView != null) {
                    // The root itself must be a FrameLayout, a separate view from the LinearLayout
                    // container checked above.
                    return new MomentsInteractiveBinding((FrameLayout) view, imageView, textView);
                }
            }
        }
        // missingId names the failed child, checked in the order container, avatar, count; for
        // example, a missing count text reports the count id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
