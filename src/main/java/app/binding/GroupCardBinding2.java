/*
 * Binds a ConstraintLayout root that holds a group card view. bind finds the card by the
 * conversation_group_card ID, throws a NullPointerException naming that ID if it is absent, and
 * otherwise casts the root and builds the binding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;
import com.belvivia.moss.home.widget.MessageGroupCardView;

public final class GroupCardBinding2 implements ViewBinding {

  public final ConstraintLayout rootView;

  public final MessageGroupCardView cardView;

  public GroupCardBinding2(
      ConstraintLayout rootView,
      MessageGroupCardView cardView
  ) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GroupCardBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_group_card;
      MessageGroupCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root of another type throws ClassCastException,
      // not the missing-ID error.
      return new GroupCardBinding2((ConstraintLayout) rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
