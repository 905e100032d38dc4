/*
 * Inflates or binds a video item whose ConstraintLayout root contains a play icon and a Lottie
 * animation view. The inflate methods load the layout, optionally attach it to a parent, then
 * delegate to bind, which looks up both children and fails on the first one absent.
 */
package app.lornerel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsVideoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView playIcon;
    public final LottieAnimationView video;
    /** The play icon under the name that VideoPlayIconUpdater reads. */
    public final AppCompatImageView ivConversationVideoPlay;

    public MomentsVideoBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, LottieAnimationView lottieAnimationView) {
        this.root = constraintLayout;
        this.playIcon = appCompatImageView;
        this.video = lottieAnimationView;
        // The play icon is stored under two field names, so playIcon and ivConversationVideoPlay
        // always reference the same view.
        this.ivConversationVideoPlay = appCompatImageView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsVideoBinding inflate(LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static MomentsVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when a parent is given, so the parent only
        // supplies layout params and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.recycler_item_moments_video, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws while the root may already have
        // been added to parent.
        return bind(root);
    }

    public static MomentsVideoBinding bind(View view) {
        // Tracks the id being looked up: a missing play icon reports the play id, a missing video
        // view the video id.
        int missingId = R.id.iv_conversation_video_play;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_conversation_video_play);
        if (appCompatImageView != null) {
            missingId = R.id.iv_moments_video;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.iv_moments_video);
            if (lottieAnimationView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                return new MomentsVideoBinding(constraintLayout, appCompatImageView, lottieAnimationView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
