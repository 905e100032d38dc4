/*
 * Binds a ConstraintLayout root that holds a contact card view. bind finds the card by the
 * conversation_contact_card ID and, if it is absent, throws a NullPointerException naming that ID.
 * Otherwise it casts the root and builds the binding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageContactCardView;

public final class ContactCardBinding2 implements ViewBinding {

  public final ConstraintLayout rootView;

  public final MessageContactCardView cardView;

  public ContactCardBinding2(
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

  public static ContactCardBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_contact_card;
      MessageContactCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root cast runs only after the card is found, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-ID error.
      return new ContactCardBinding2((ConstraintLayout) rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
