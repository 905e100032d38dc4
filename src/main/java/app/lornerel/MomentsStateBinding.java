/*
 * Binds a post-state ConstraintLayout to its required state icon and state text.
 */
package app.lornerel;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsStateBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView stateIcon;
    public final AppCompatTextView stateText;

    public MomentsStateBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.stateIcon = appCompatImageView;
        this.stateText = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsStateBinding bind(View view) {
        int missingId = R.id.iv_post_state;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_post_state);
        if (appCompatImageView != null) {
            // The cast runs before the text lookup, so a wrong root type fails with
            // ClassCastException whether or not the text exists.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // missingId still holds the icon id during this lookup; it is changed to the text id
            // only on the failure path below.
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_post_state);
            if (appCompatTextView != null) {
                return new MomentsStateBinding(constraintLayout, appCompatImageView, appCompatTextView);
            }
            // Makes the exception name the text view when the icon was found but the text was not.
            missingId = R.id.tv_post_state;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
