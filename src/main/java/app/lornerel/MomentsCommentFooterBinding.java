/*
 * Binds a comment-footer ConstraintLayout to its required divider view and more-comments text.
 */
package app.lornerel;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MomentsCommentFooterBinding implements ViewBinding {
    public final View divider;
    public final AppCompatTextView moreCommentText;
    public final ConstraintLayout root;

    public MomentsCommentFooterBinding(ConstraintLayout constraintLayout, View view, AppCompatTextView appCompatTextView) {
        this.root = constraintLayout;
        this.divider = view;
        this.moreCommentText = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static MomentsCommentFooterBinding bind(View view) {
        // missingId is set before each lookup, so the thrown message names the divider if it is
        // absent, otherwise the more-comment text.
        int missingId = R.id.more_comment_divider;
        // The divider is fetched as a plain View, so any view type in the layout is accepted for
        // it.
        View dividerView = ViewBindings.findChildViewById(view, R.id.more_comment_divider);
        if (dividerView != null) {
            missingId = R.id.tv_more_comment;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_more_comment);
            if (appCompatTextView != null) {
                // The root is cast only on success; a root that is not a ConstraintLayout throws
                // ClassCastException here.
                return new MomentsCommentFooterBinding((ConstraintLayout) view, dividerView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
