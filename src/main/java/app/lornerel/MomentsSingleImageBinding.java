/*
 * Binds a ConstraintLayout to its single required Lottie animation view.
 */
package app.lornerel;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsSingleImageBinding implements ViewBinding {
    public final LottieAnimationView image;
    public final ConstraintLayout root;

    public MomentsSingleImageBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView) {
        this.root = constraintLayout;
        this.image = lottieAnimationView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsSingleImageBinding bind(View view) {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.iv_moments_single_image);
        if (lottieAnimationView != null) {
            // The root is cast only after the image is found; a root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new MomentsSingleImageBinding((ConstraintLayout) view, lottieAnimationView);
        }
        // With only one required child, the message uses that child's id directly instead of a
        // tracking variable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iv_moments_single_image)));
    }
}
