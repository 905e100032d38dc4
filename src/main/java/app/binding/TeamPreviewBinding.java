/*
 * Gives the team preview layout's views to callers as typed fields. Both inflate overloads build
 * the tree and hand its root to bind, and bind can also wrap a tree that already exists. It checks
 * both required views and either returns a binding or throws a NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_conversation_team_preview.xml. */
public final class TeamPreviewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout layoutRoot;

  public final RecyclerView rvTeamPreview;

  public TeamPreviewBinding(FrameLayout rootView, FrameLayout layoutRoot, RecyclerView rvTeamPreview) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.rvTeamPreview = rvTeamPreview;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TeamPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TeamPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root, not parent, and the root is what
    // bind needs. parent, if any, only supplies layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_conversation_team_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeamPreviewBinding bind(View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.team_preview_layout_root;
      FrameLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }
      id = R.id.team_preview_recycler;
      RecyclerView rvTeamPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvTeamPreview == null) {
        break missingId;
      }
      return new TeamPreviewBinding((FrameLayout) rootView, layoutRoot, rvTeamPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
