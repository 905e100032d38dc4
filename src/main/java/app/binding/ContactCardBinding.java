/*
 * Binds a ConstraintLayout row to its single contact card child, which is looked up by id and must
 * be present.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageContactCardView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class ContactCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MessageContactCardView cardView;

    public ContactCardBinding(
            ConstraintLayout rootView,
            MessageContactCardView cardView
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Finds conversation_contact_card under the given view and throws, naming that id, if it is
     * absent. The root is then cast to ConstraintLayout, so any other root type fails with
     * ClassCastException after the lookup succeeds.
     */
    public static ContactCardBinding bind(View rootView) {
        int id = R.id.conversation_contact_card;
        MessageContactCardView cardView = (MessageContactCardView) ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            return throwMissingId(rootView, id);
        }
        return new ContactCardBinding((ConstraintLayout) rootView, cardView);
    }

    /**
     * Never returns normally, and its message carries the id's resource name.
     */
    private static ContactCardBinding throwMissingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
