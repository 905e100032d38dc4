/*
 * Wraps one ImageView as both the primary and the secondary image, and getRoot returns that view.
 */
package app.callui;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
    public final ImageView primaryImage;
    public final ImageView secondaryImage;

    public ImagePairBinding(ImageView imageView, ImageView imageView2) {
        this.primaryImage = imageView;
        this.secondaryImage = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.primaryImage;
    }

    public static ImagePairBinding bind(View view) {
        if (view != null) {
            // The single view fills both fields, so a change made through either field affects the
            // same ImageView.
            return new ImagePairBinding((ImageView) view, (ImageView) view);
        }
        throw new NullPointerException("rootView");
    }
}
