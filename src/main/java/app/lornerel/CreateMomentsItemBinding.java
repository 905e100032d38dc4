/*
 * Binds a ConstraintLayout item to its required media and play ImageView children, checking them
 * in that order and failing on the first one absent.
 */
package app.lornerel;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class CreateMomentsItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView media;
    public final ImageView play;

    public CreateMomentsItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2) {
        this.root = constraintLayout;
        this.media = imageView;
        this.play = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static CreateMomentsItemBinding bind(View view) {
        // missingId always holds the id being looked up, so after a failed check it names exactly
        // that child: a missing media view reports the media id, a missing play view the play id.
        int missingId = R.id.create_moments_item_media;
        ImageView mediaView = (ImageView) ViewBindings.findChildViewById(view, R.id.create_moments_item_media);
        if (mediaView != null) {
            missingId = R.id.create_moments_item_play;
            ImageView playView = (ImageView) ViewBindings.findChildViewById(view, R.id.create_moments_item_play);
            if (playView != null) {
                // The root is cast only after both children are found, so a wrong root type
                // surfaces as ClassCastException only when the layout is otherwise complete.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                return new CreateMomentsItemBinding(constraintLayout, mediaView, playView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
