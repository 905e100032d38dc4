/*
 * Gives typed access to the cancel and post labels, the text editor and the media RecyclerView of
 * the activity_create_moments layout. Both inflate overloads inflate that layout and pass its root
 * to bind. bind resolves the four children by id in the order cancel, post, content, media, and
 * returns a holder only when every one of them exists. A missing child ends the labelled block
 * early, and the method throws a NullPointerException carrying that child's resource name. The
 * views are fixed at construction; the binding itself installs no listeners and keeps no other
 * state.
 */
package app.lornerel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;
import com.mobile.android.R;

/**
 * Writing a moment: cancel and post, the text and the media grid.
 */
public final class CreateMomentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvPost;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final RecyclerView mediaList;

    public CreateMomentsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvPost, @NonNull EditText etContent, @NonNull RecyclerView mediaList) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvPost = tvPost;
        this.etContent = etContent;
        this.mediaList = mediaList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateMomentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the caller must
        // add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateMomentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag stays false whatever attachToParent says; attaching
        // happens through addView, so passing true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.activity_create_moments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateMomentsBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.tv_create_moments_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_create_moments_post;
            TextView tvPost = ViewBindings.findChildViewById(rootView, id);
            if (tvPost == null) {
                break missingId;
            }

            id = R.id.et_create_moments_content;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            // Checked last: if cancel, post and content all resolve but this list does not, the
            // error names rv_create_moments_media.
            id = R.id.rv_create_moments_media;
            RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
            if (mediaList == null) {
                break missingId;
            }

            // Assumes the layout root is a LinearLayout, the same type getRoot declares.
            return new CreateMomentsBinding((LinearLayout) rootView, tvCancel, tvPost, etContent, mediaList);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
