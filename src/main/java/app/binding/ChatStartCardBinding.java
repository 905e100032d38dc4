/*
 * Holds typed references to the logo animation and the two text views inside a
 * ChatMessageStartView. bind looks each view up by id and fails fast when any is absent, and
 * getRoot hands the root back.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageStartView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ChatStartCardBinding implements ViewBinding {
    public final View rootView;

    public final LottieAnimationView imageLogo;

    public final TextView textCard;

    public final TextView textName;

    public ChatStartCardBinding(
            View rootView,
            LottieAnimationView imageLogo,
            TextView textCard,
            TextView textName
    ) {
        this.rootView = rootView;
        this.imageLogo = imageLogo;
        this.textCard = textCard;
        this.textName = textName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up image_logo, text_card and text_name in that order, and the first one not found
     * stops the search and throws. For example, a layout without text_card fails with that id's
     * name even though image_logo was found. The root is stored as given but typed only as View.
     */
    public static ChatStartCardBinding bind(ChatMessageStartView rootView) {
        int id = R.id.image_logo;
        LottieAnimationView imageLogo = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (imageLogo == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.text_card;
        TextView textCard = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textCard == null) {
            return throwMissingId(rootView, id);
        }
        id = R.id.text_name;
        TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textName == null) {
            return throwMissingId(rootView, id);
        }
        return new ChatStartCardBinding(rootView, imageLogo, textCard, textName);
    }

    /**
     * Always throws. It returns the binding type only so that bind can write return
     * throwMissingId(...) where a value is required.
     */
    private static ChatStartCardBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
