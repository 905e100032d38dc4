/*
 * Gives typed access to the message-delete dialog layout: its cancel and confirm buttons and the
 * text view for the delete message. inflate reads the layout and passes its root to bind. bind
 * resolves the three children by ID and either wraps them in a new instance or throws
 * NullPointerException naming the first missing one.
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

/** Views of layout/fragment_message_delete_dialog.xml. */
public final class MessageDeleteDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView btnCancel;

  public final TextView btnConfirm;

  public final TextView deleteMsgContent;

  public MessageDeleteDialogBinding(LinearLayout rootView, TextView btnCancel, TextView btnConfirm, TextView deleteMsgContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.deleteMsgContent = deleteMsgContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MessageDeleteDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only decides whether parent.addView runs afterwards; the parent still supplies
   * layout parameters during inflation, and true with a null parent fails.
   */
  public static MessageDeleteDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageDeleteDialogBinding bind(View rootView) {
    int id;
    // Lookups go in the order cancel, confirm, content. If both confirm and content were absent,
    // only confirm would be reported, because the first break ends the block.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.delete_msg_content;
      TextView deleteMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (deleteMsgContent == null) {
        break missingId;
      }
      return new MessageDeleteDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm, deleteMsgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
