/*
 * Binds a LinearLayoutCompat row to three required Lottie animation views, looked up first,
 * second, then third; the first one absent stops the bind and is named in the exception.
 */
package app.lornerel;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsImagesBinding implements ViewBinding {
    /**
     * The fields follow layout order: imageFirst, imageSecond and imageThird come from the first,
     * second and third image ids.
     */
    public final LottieAnimationView imageFirst;
    public final LottieAnimationView imageSecond;
    public final LottieAnimationView imageThird;
    public final LinearLayoutCompat root;

    public MomentsImagesBinding(LinearLayoutCompat linearLayoutCompat, LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2, LottieAnimationView lottieAnimationView3) {
        this.root = linearLayoutCompat;
        this.imageFirst = lottieAnimationView;
        this.imageSecond = lottieAnimationView2;
        this.imageThird = lottieAnimationView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsImagesBinding bind(View view) {
        // Starts at the first id and advances just before each later lookup; if the second image
        // is missing, missingId already holds the second id when the exception is built.
        int missingId = R.id.iv_moments_image_first;
        LottieAnimationView firstView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.iv_moments_image_first);
        if (firstView != null) {
            missingId = R.id.iv_moments_image_second;
            LottieAnimationView secondView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.iv_moments_image_second);
            if (secondView != null) {
                missingId = R.id.iv_moments_image_third;
                LottieAnimationView thirdView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.iv_moments_image_third);
                if (thirdView != null) {
                    // The root is cast only after all three children are found, so a wrong root
                    // type is reported only for an otherwise complete layout.
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view;
                    return new MomentsImagesBinding(linearLayoutCompat, firstView, secondView, thirdView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
