/*
 * Binds the team conversation screen: a toolbar with back and profile images and a server name, a
 * paging refresh layout, a RecyclerView, a floating date label, feedback and QA text views, and a
 * spacer. inflate reads the layout, and bind resolves these nine children by ID. It throws a
 * NullPointerException carrying the resource name of the first absent one. The binding holds
 * references only, so adapters, paging setup and listeners are all attached by whatever code
 * receives it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.drake.brv.PageRefreshLayout;

/** Views of layout/fragment_team_conversation.xml. */
public final class TeamConversationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView toolbarBack;

  public final TextView serverName;

  public final ImageView toolbarProfile;

  /**
   * Typed as PageRefreshLayout from com.drake.brv; the view under team_refresh must be of that
   * class, or the lookup assignment throws ClassCastException.
   */
  public final PageRefreshLayout refreshLayout;

  public final RecyclerView recyclerView;

  public final TextView floatingDate;

  public final TextView feedback;

  public final TextView qa;

  /**
   * Kept as a plain View, so any view class is accepted under team_spacer.
   */
  public final View spacer;

  public TeamConversationBinding(ConstraintLayout rootView, ImageView toolbarBack, TextView serverName, ImageView toolbarProfile, PageRefreshLayout refreshLayout, RecyclerView recyclerView, TextView floatingDate, TextView feedback, TextView qa, View spacer) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.serverName = serverName;
    this.toolbarProfile = toolbarProfile;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.floatingDate = floatingDate;
    this.feedback = feedback;
    this.qa = qa;
    this.spacer = spacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TeamConversationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to resolve layout parameters. Adding the root to it
   * happens only when attachToParent is true, and true with a null parent fails at addView.
   */
  public static TeamConversationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_team_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeamConversationBinding bind(View rootView) {
    int id;
    // Lookups follow the toolbar first, then the list area, then the bottom views; for example, a
    // layout lacking both team_qa and team_spacer reports team_qa.
    missingId: {
      id = R.id.team_toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }
      id = R.id.team_server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }
      id = R.id.team_toolbar_profile;
      ImageView toolbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfile == null) {
        break missingId;
      }
      id = R.id.team_refresh;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.team_recycler;
      // Found by a search through all descendants of the root, so the list may sit inside
      // team_refresh rather than directly under the ConstraintLayout.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.team_floating_date;
      TextView floatingDate = ViewBindings.findChildViewById(rootView, id);
      if (floatingDate == null) {
        break missingId;
      }
      id = R.id.team_feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }
      id = R.id.team_qa;
      TextView qa = ViewBindings.findChildViewById(rootView, id);
      if (qa == null) {
        break missingId;
      }
      id = R.id.team_spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      return new TeamConversationBinding((ConstraintLayout) rootView, toolbarBack, serverName, toolbarProfile, refreshLayout, recyclerView, floatingDate, feedback, qa, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
