/*
 * Binds the team mixed-text row, a ConstraintLayout with one text view for the message content.
 * bind resolves that child by ID and returns a binding holding it with the root. If the layout
 * lacks it, bind throws NullPointerException naming team_mixed_text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_team_mixed_text.xml. */
public final class TeamMixedTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView textContent;

  public TeamMixedTextBinding(ConstraintLayout rootView, TextView textContent) {
    this.rootView = rootView;
    this.textContent = textContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TeamMixedTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, as the one-argument overload uses, the view is returned unattached
   * and the caller adds it; true requires a non-null parent.
   */
  public static TeamMixedTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_team_mixed_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeamMixedTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.team_mixed_text;
      // The search covers all descendants of the root but not the root itself, so the text view
      // can be nested.
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new TeamMixedTextBinding((ConstraintLayout) rootView, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
