/*
 * Binds a FrameLayout to a reply quote made of four required children: the quote frame, its text,
 * an animation view for an image, and the card around that image. bind fails on the first one it
 * cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ReplyQuoteBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout conversationQuote;

    public final TextView contentText;

    public final LottieAnimationView imageView;

    public final CardView quoteLayout;

    public ReplyQuoteBinding(
            FrameLayout rootView,
            FrameLayout conversationQuote,
            TextView contentText,
            LottieAnimationView imageView,
            CardView quoteLayout
    ) {
        this.rootView = rootView;
        this.conversationQuote = conversationQuote;
        this.contentText = contentText;
        this.imageView = imageView;
        this.quoteLayout = quoteLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The order is conversation_quote, conversation_quote_content, conversation_quote_image,
     * conversation_quote_image_container. For example, with the container absent, the first three
     * are found and the exception then names conversation_quote_image_container. The cast of the
     * root to FrameLayout comes last, so a root of another type fails only after every child
     * lookup succeeds.
     */
    public static ReplyQuoteBinding bind(View rootView) {
        int id = R.id.conversation_quote;
        FrameLayout conversationQuote = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (conversationQuote == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_quote_content;
        TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (contentText == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_quote_image;
        LottieAnimationView imageView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.conversation_quote_image_container;
        CardView quoteLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (quoteLayout == null) {
            return throwMissingId(rootView, id);
        }
        return new ReplyQuoteBinding(
                (FrameLayout) rootView,
                conversationQuote,
                contentText,
                imageView,
                quoteLayout
        );
    }

    /**
     * Turns the id into its resource name for the message and always throws. It returns the
     * binding type only so that bind can use return.
     */
    private static ReplyQuoteBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
