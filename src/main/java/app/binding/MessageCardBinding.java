/*
 * Binds the card-style message content inside a ChatMessageEndView: two Lottie image views (card
 * and cover) and three text views (card, content and title). bind looks up the five children in
 * order and returns a binding only when each is present; otherwise it throws with the first
 * missing ID. The end view itself is stored as the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class MessageCardBinding implements ViewBinding {
    public final View root;

    public final LottieAnimationView imageCard;

    public final LottieAnimationView imageCover;

    public final TextView textCard;

    public final TextView textContent;

    public final TextView textTitle;

    public MessageCardBinding(final View view, final LottieAnimationView imageCard,
            final LottieAnimationView imageCover, final TextView textCard,
            final TextView textContent, final TextView textTitle) {
        // root is typed View, so callers that need ChatMessageEndView methods must cast getRoot or
        // keep their own reference to the end view.
        this.root = view;
        this.imageCard = imageCard;
        this.imageCover = imageCover;
        this.textCard = textCard;
        this.textContent = textContent;
        this.textTitle = textTitle;
    }

    /**
     * The parameter is already typed ChatMessageEndView, so there is no root cast here; the only
     * checked failure is a null child lookup.
     */
    public static MessageCardBinding bind(final ChatMessageEndView view) {
        // i is moved to each ID just before its lookup. If image_card and image_cover are found
        // but text_card is not, the message names text_card.
        int i = R.id.image_card;
        final var imageCard = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.image_card);
        if (imageCard != null) {
            i = R.id.image_cover;
            final var imageCover = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.image_cover);
            if (imageCover != null) {
                i = R.id.text_card;
                final var textCard = (TextView) ViewBindings.findChildViewById(view, R.id.text_card);
                if (textCard != null) {
                    i = R.id.text_content;
                    final var textContent = (TextView) ViewBindings.findChildViewById(view, R.id.text_content);
                    if (textContent != null) {
                        i = R.id.text_title;
                        final var textTitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_title);
                        if (textTitle != null)
                            return new MessageCardBinding(view, imageCard, imageCover, textCard, textContent, textTitle);
                    }
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i))
        );
    }

    @Override
    public View getRoot() {
        return root;
    }
}
