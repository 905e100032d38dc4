package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_team_conversation.xml. */
public final class TeamConversationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  private TeamConversationBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TeamConversationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TeamConversationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_team_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeamConversationBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TeamConversationBinding((ConstraintLayout) rootView);
  }
}
