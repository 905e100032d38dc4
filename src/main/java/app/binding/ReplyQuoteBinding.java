package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

/**
 * Holds the quote frame, its text, its image and the image's card container.
 */
public final class ReplyQuoteBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout conversationQuote;

    public final TextView conversationQuoteContent;

    public final LottieAnimationView conversationQuoteImage;

    public final CardView conversationQuoteImageContainer;

    public ReplyQuoteBinding(
            FrameLayout rootView,
            FrameLayout conversationQuote,
            TextView conversationQuoteContent,
            LottieAnimationView conversationQuoteImage,
            CardView conversationQuoteImageContainer
    ) {
        this.rootView = rootView;
        this.conversationQuote = conversationQuote;
        this.conversationQuoteContent = conversationQuoteContent;
        this.conversationQuoteImage = conversationQuoteImage;
        this.conversationQuoteImageContainer = conversationQuoteImageContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The four ids are checked in field order. The first missing one is reported, and the root
     * must be a FrameLayout.
     */
    public static ReplyQuoteBinding bind(View rootView) {
        int id = R.id.conversation_quote;
        FrameLayout conversationQuote = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (conversationQuote == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_quote_content;
        TextView conversationQuoteContent = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (conversationQuoteContent == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_quote_image;
        LottieAnimationView conversationQuoteImage = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (conversationQuoteImage == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_quote_image_container;
        CardView conversationQuoteImageContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (conversationQuoteImageContainer == null) {
            return throwMissingId(rootView, id);
        }
        return new ReplyQuoteBinding(
                (FrameLayout) rootView,
                conversationQuote,
                conversationQuoteContent,
                conversationQuoteImage,
                conversationQuoteImageContainer
        );
    }

    /**
     * Reports the missing id by its resource name.
     */
    private static ReplyQuoteBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
