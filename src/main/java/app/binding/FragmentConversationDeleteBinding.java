/*
 * Binds the conversation delete sheet layout, which has a message text and confirm and cancel
 * texts under a LinearLayout root. inflate builds the layout and hands its root to bind. bind
 * finds the three children in order and throws naming the first one missing, so callers never
 * receive a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_conversation_delete_sheet.xml. */
public final class FragmentConversationDeleteBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * A TextView whose text the caller sets; bind only locates it and does not assign any text.
   */
  public final TextView content;

  public final TextView confirm;

  public final TextView cancel;

  /**
   * Stores the three views and the root without checking them.
   */
  public FragmentConversationDeleteBinding(LinearLayout rootView, TextView content, TextView confirm, TextView cancel) {
    this.rootView = rootView;
    this.content = content;
    this.confirm = confirm;
    this.cancel = cancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentConversationDeleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires parent to be non-null whenever attachToParent is true, because addView is called on
   * it.
   */
  public static FragmentConversationDeleteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conversation_delete_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks content, then confirm, then cancel. If only cancel is missing, the first two lookups
   * succeed and id holds R.id.conversation_delete_cancel at the break.
   */
  public static FragmentConversationDeleteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.conversation_delete_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.conversation_delete_confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }
      id = R.id.conversation_delete_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      // Casting to LinearLayout fails with ClassCastException if the layout's root element is
      // another class.
      return new FragmentConversationDeleteBinding((LinearLayout) rootView, content, confirm, cancel);
    }
    // Resolves the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
