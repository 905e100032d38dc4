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
 * Holds the same four quote views as ReplyQuoteBinding, found by the same ids.
 */
public final class QuoteImageBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout conversationQuote;

    public final TextView conversationQuoteContent;

    public final LottieAnimationView conversationQuoteImage;

    public final CardView conversationQuoteImageContainer;

    public QuoteImageBinding(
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
     * Checks the quote, content, image and container ids in order. The root must be a FrameLayout.
     */
    public static QuoteImageBinding bind(View rootView) {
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
        return new QuoteImageBinding(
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
    private static QuoteImageBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
