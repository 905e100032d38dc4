package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageContactCardView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

/**
 * Binds a ConstraintLayout holding a required MessageContactCardView, and keeps the layout as a
 * plain View root next to the typed card.
 */
public final class ConversationContactCardBinding implements ViewBinding {
    public final View root;

    public final MessageContactCardView contactCard;

    public ConversationContactCardBinding(final View root, final MessageContactCardView contactCard) {
        this.root = root;
        this.contactCard = contactCard;
    }

    /**
     * The parameter is already a ConstraintLayout, so no cast is needed. The only failure path is
     * a null lookup result, which throws NullPointerException carrying the
     * conversation_contact_card resource name.
     */
    public static ConversationContactCardBinding bind(final ConstraintLayout binding) {
        final var contactCard = (MessageContactCardView) ViewBindings.findChildViewById(binding,
                R.id.conversation_contact_card);
        if (contactCard == null)
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(
                            binding.getResources().getResourceName(R.id.conversation_contact_card)
                    )
            );

        return new ConversationContactCardBinding(binding, contactCard);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
