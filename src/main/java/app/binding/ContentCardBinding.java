/*
 * Binds a ConstraintLayout to its content card and to the animation view for its media. Both are
 * required children found by id.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContentCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CardView contentCard;

    public final LottieAnimationView contentMedia;

    public ContentCardBinding(
            ConstraintLayout rootView,
            CardView contentCard,
            LottieAnimationView contentMedia
    ) {
        this.rootView = rootView;
        this.contentCard = contentCard;
        this.contentMedia = contentMedia;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up conversation_content_card first, then conversation_content_media. A missing card
     * throws before the media is searched, and a missing media throws after the card was found. No
     * cast is needed because the parameter is already a ConstraintLayout.
     */
    public static ContentCardBinding bind(ConstraintLayout rootView) {
        int id = R.id.conversation_content_card;
        CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (contentCard == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_content_media;
        LottieAnimationView contentMedia = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (contentMedia == null) {
            return throwMissingId(rootView, id);
        }
        return new ContentCardBinding(
                rootView,
                contentCard,
                contentMedia
        );
    }

    /**
     * Turns the numeric id into its resource name, of the form package:id/entry, for the exception
     * message, and always throws.
     */
    private static ContentCardBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
