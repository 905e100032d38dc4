/*
 * Binds an action-bar LinearLayout whose layout must contain seven specific children, of which
 * only the like icon, the delete container and the like-count text are stored. bind walks the ids
 * in a fixed order, setting missingId before each lookup, and stops at the first absent view. The
 * other four lookups are presence checks whose results are discarded.
 */
package app.lornerel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsActionBarBinding implements ViewBinding {
    public final LinearLayout deleteButton;
    public final AppCompatImageView likeIcon;
    public final AppCompatTextView likeCount;
    public final LinearLayout root;

    /**
     * Argument order is root, like icon, delete container, like count, which differs from the
     * order the fields are declared in.
     */
    public MomentsActionBarBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout2, AppCompatTextView appCompatTextView) {
        this.root = linearLayout;
        this.likeIcon = appCompatImageView;
        this.deleteButton = linearLayout2;
        this.likeCount = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsActionBarBinding bind(View view) {
        int missingId = R.id.iv_moments_comment;
        // Presence-only checks like this one still fail the bind when the view is absent, so
        // removing the comment icon from the layout breaks binding even though no field keeps it.
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_moments_comment) != null) {
            missingId = R.id.iv_moments_delete;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_moments_delete) != null) {
                missingId = R.id.iv_moments_like;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_moments_like);
                if (appCompatImageView != null) {
                    missingId = R.id.ll_moments_comment;
                    // For example, if the comment container is the first absent view, missingId
                    // already holds its id here and the exception names that resource.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_moments_comment) != null) {
                        missingId = R.id.ll_moments_delete;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_moments_delete);
                        if (linearLayout != null) {
                            missingId = R.id.ll_moments_likes;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_moments_likes) != null) {
                                missingId = R.id.tv_moments_like;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_moments_like);
                                if (appCompatTextView != null) {
                                    // The root cast happens only after all seven lookups succeed.
                                    return new MomentsActionBarBinding((LinearLayout) view, appCompatImageView, linearLayout, appCompatTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any nested lookup returns null; missingId then holds the id assigned just
        // before that lookup, which is the view that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
