/*
 * Binds the three choice labels of the fragment_create_moments_mode layout (text, album and
 * cancel) under a LinearLayout root. Fragments can inflate it through the overloads or call bind
 * on a view they already have. Either way, bind looks up the children in a fixed order and fails
 * with a NullPointerException that names the first absent id. Nothing else is held or computed, so
 * the holder stays valid as long as its root view lives.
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
import com.mobile.android.R;

/**
 * How to start a moment: text only, media from the album, or cancel.
 */
public final class CreateMomentsModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvAlbum;

    @NonNull
    public final TextView tvCancel;

    public CreateMomentsModeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText, @NonNull TextView tvAlbum, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.tvText = tvText;
        this.tvAlbum = tvAlbum;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateMomentsModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateMomentsModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive layout params; addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_create_moments_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateMomentsModeBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.tv_create_moments_mode_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_create_moments_mode_album;
            TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbum == null) {
                break missingId;
            }

            id = R.id.tv_create_moments_mode_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            // Built only after all three lookups returned non-null; the root must be a
            // LinearLayout or this cast throws.
            return new CreateMomentsModeBinding((LinearLayout) rootView, tvText, tvAlbum, tvCancel);
        }
        // id is the one whose lookup returned null, e.g. tv_create_moments_mode_album when the
        // text label exists but the album label does not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
