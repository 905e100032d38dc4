/*
 * Binds the text child inside an existing ChatMessageStartView. bind looks up the
 * conversation_text view and keeps the message view itself as the root, so the root needs no cast
 * and getRoot returns the view that was passed in.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageStartView;
import com.belvivia.moss.home.widget.expandable.ListMoreTextView;

public final class ChatStartTextBinding implements ViewBinding {

  public final View rootView;

  public final ListMoreTextView textView;

  public ChatStartTextBinding(
      View rootView,
      ListMoreTextView textView
  ) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ChatStartTextBinding bind(ChatMessageStartView rootView) {
    int id;
    // id is set before the lookup so that the failure path can report it; a missing text view
    // throws a NullPointerException whose message ends in id/conversation_text.
    missingId: {
      id = R.id.conversation_text;
      ListMoreTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ChatStartTextBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
