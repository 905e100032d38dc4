/*
 * Binds a ConstraintLayout to its required group card child, which is found by id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageGroupCardView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class GroupCardBinding implements ViewBinding {
    public final View rootView;

    public final MessageGroupCardView groupCard;

    public GroupCardBinding(
            View rootView,
            MessageGroupCardView groupCard
    ) {
        this.rootView = rootView;
        this.groupCard = groupCard;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up conversation_group_card and throws with its resource name if it is absent.
     * Otherwise it wraps the root, typed as View, together with the card.
     */
    public static GroupCardBinding bind(ConstraintLayout rootView) {
        int id = R.id.conversation_group_card;
        MessageGroupCardView groupCard = (MessageGroupCardView) ViewBindings.findChildViewById(rootView, id);
        if (groupCard == null) {
            return throwMissingId(rootView, id);
        }
        return new GroupCardBinding(rootView, groupCard);
    }

    /**
     * Builds a message such as Missing required view with ID: package:id/conversation_group_card
     * and throws it, so it never returns.
     */
    private static GroupCardBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
