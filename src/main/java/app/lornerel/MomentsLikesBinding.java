/*
 * Binds a likes row ConstraintLayout to its divider and like-count text, and also requires a likes
 * icon that it does not keep.
 */
package app.lornerel;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsLikesBinding implements ViewBinding {
    public final View divider;
    public final AppCompatTextView likesCount;
    public final ConstraintLayout root;

    public MomentsLikesBinding(ConstraintLayout constraintLayout, View view, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.divider = view;
        this.likesCount = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsLikesBinding bind(View view) {
        int missingId = R.id.iv_moments_likes;
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_moments_likes) != null) {
            missingId = R.id.likes_divider;
            View dividerView = ViewBindings.findChildViewById(view, R.id.likes_divider);
            if (dividerView != null) {
                // The root cast happens before the text lookup, so a wrong root type throws
                // ClassCastException even when the text is missing.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                // Unlike the earlier lookups, missingId is not advanced before this one; it still
                // holds the divider id while the text is fetched.
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_moments_likes);
                if (appCompatTextView != null) {
                    return new MomentsLikesBinding(constraintLayout, dividerView, appCompatTextView);
                }
                // Assigned on the failure path, so the exception names the like-count text; the
                // outcome matches setting it before the lookup.
                missingId = R.id.tv_moments_likes;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
