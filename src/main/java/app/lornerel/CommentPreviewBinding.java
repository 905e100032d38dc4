/*
 * Holds typed references to the toolbar, author text and content text of the
 * activity_comment_preview layout, rooted at a LinearLayout. Callers either inflate through one of
 * the inflate overloads, which always end in bind, or pass an already inflated root straight to
 * bind. bind looks up each child by id in a fixed order and builds the holder only when all three
 * are found. Otherwise it throws, naming the first id it could not find. getRoot hands back that
 * root, ready to serve as the screen's content view.
 */
package app.lornerel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.mobile.android.R;

/**
 * A comment shown in full: its author and text.
 */
public final class CommentPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BaseToolbar toolbar;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvContent;

    public CommentPreviewBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull TextView tvAuthor, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvAuthor = tvAuthor;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params;
        // attaching is done by the addView below, which means attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_comment_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentPreviewBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.comment_preview_toolbar;
            BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_comment_preview_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_comment_preview_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root class
            // raises ClassCastException here instead of the missing-view error.
            return new CommentPreviewBinding((LinearLayout) rootView, toolbar, tvAuthor, tvContent);
        }
        // Reached only by a break out of the labelled block. For example, if the toolbar is found
        // but the author view is not, id still holds tv_comment_preview_author when this runs.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
