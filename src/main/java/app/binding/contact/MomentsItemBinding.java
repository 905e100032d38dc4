/*
 * Binds a moments grid item: a FrameLayout root holding a LottieAnimationView for the image and an
 * ImageView overlay for the player icon. bind casts the root, finds the animation view and then
 * the player image, and throws naming the first id it could not find. The root and content fields
 * get the same FrameLayout.
 */
package app.binding.contact;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bW9zYXZpMTYy.android_20260217205401.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView playerImage;

    public MomentsItemBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout,
            @NonNull LottieAnimationView animationView, @NonNull ImageView playerImage) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.playerImage = playerImage;
    }

    @NonNull
    public static MomentsItemBinding bind(@NonNull View view) {
        FrameLayout frameLayout = (FrameLayout) view;
        // i starts at the animation view's id and moves to the player id only after the animation
        // view is found, so a missing player image is reported as profile_moments_item_player.
        int i = R.id.profile_moments_item_img;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.profile_moments_item_img);
        if (animationView != null) {
            i = R.id.profile_moments_item_player;
            ImageView playerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.profile_moments_item_player);
            if (playerImage != null) {
                return new MomentsItemBinding(frameLayout, frameLayout, animationView, playerImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() { return rootLayout; }
}
