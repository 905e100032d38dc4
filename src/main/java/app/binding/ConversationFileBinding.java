/*
 * Gives typed access to the six views of the conversation file info layout: an icon, the name,
 * size and path hint texts, an open action and a toolbar. inflate builds the layout under an
 * optional parent and then calls bind. bind looks up each child in turn and throws naming the
 * first missing id, so a successfully returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_conversation_file_info.xml. */
public final class ConversationFileBinding implements ViewBinding {
  /**
   * A FrameLayout, because bind casts the supplied root to that type; a different root class fails
   * there with ClassCastException.
   */
  public final FrameLayout rootView;

  /**
   * Must be an AppCompatImageView or a subclass, since the lookup result is assigned without an
   * explicit type check.
   */
  public final AppCompatImageView icon;

  public final TextView name;

  public final TextView open;

  public final TextView pathHint;

  public final TextView size;

  public final BaseToolbar toolbar;

  /**
   * Takes the views as given; the non-null guarantee comes only from bind.
   */
  public ConversationFileBinding(FrameLayout rootView, AppCompatImageView icon, TextView name, TextView open, TextView pathHint, TextView size, BaseToolbar toolbar) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.open = open;
    this.pathHint = pathHint;
    this.size = size;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ConversationFileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for addView. Inflating with false first
   * lets parent provide layout params without the inflater attaching the view itself.
   */
  public static ConversationFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_conversation_file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order here is icon, name, open, path hint, size, toolbar; for example, if both the
   * size and the toolbar are missing, the message names the size id because it is checked first.
   */
  public static ConversationFileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_file_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.conversation_file_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.conversation_file_open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }
      id = R.id.conversation_file_path_hint;
      TextView pathHint = ViewBindings.findChildViewById(rootView, id);
      if (pathHint == null) {
        break missingId;
      }
      id = R.id.conversation_file_size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }
      id = R.id.conversation_file_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast of rootView happens only after every child has been found.
      return new ConversationFileBinding((FrameLayout) rootView, icon, name, open, pathHint, size, toolbar);
    }
    // The id variable still holds the id whose lookup returned null, and its resource name becomes
    // the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
