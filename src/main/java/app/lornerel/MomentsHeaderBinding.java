/*
 * Binds a post header ConstraintLayout to its required avatar, name and time children. bind looks
 * them up in that order, updating missingId before each lookup so that a failure names the absent
 * child. The root view fills two fields.
 */
package app.lornerel;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsHeaderBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView avatar;
    /**
     * Holds the same ConstraintLayout as root, because bind passes the root view for both.
     */
    public final ConstraintLayout headerContainer;
    public final AppCompatTextView name;
    public final AppCompatTextView time;

    public MomentsHeaderBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = constraintLayout;
        this.avatar = appCompatImageView;
        this.headerContainer = constraintLayout2;
        this.name = appCompatTextView;
        this.time = appCompatTextView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsHeaderBinding bind(View view) {
        int missingId = R.id.iv_moments_avatar;
        AppCompatImageView avatarView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_moments_avatar);
        if (avatarView != null) {
            // The cast runs as soon as the avatar is found, so a wrongly typed root throws
            // ClassCastException before the name and time lookups.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            missingId = R.id.tv_moments_name;
            AppCompatTextView nameView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_moments_name);
            if (nameView != null) {
                missingId = R.id.tv_moments_time;
                AppCompatTextView timeView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_moments_time);
                if (timeView != null) {
                    // The root view is passed twice, filling both root and headerContainer.
                    return new MomentsHeaderBinding(constraintLayout, avatarView, constraintLayout, nameView, timeView);
                }
            }
        }
        // For example, with avatar and name present but time absent, missingId was last set to the
        // time id, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
