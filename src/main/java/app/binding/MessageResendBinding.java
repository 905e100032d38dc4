/*
 * Binds the message-resend layout so its confirm and cancel text views are reachable as fields.
 * bind searches the root for each by ID, confirm first, and builds the binding only when both
 * exist. Otherwise it throws NullPointerException carrying the resource name of the first view
 * that was not found.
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

/** Views of layout/fragment_message_resend.xml. */
public final class MessageResendBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView messageResendConfirm;

  public final TextView messageResendCancel;

  public MessageResendBinding(LinearLayout rootView, TextView messageResendConfirm, TextView messageResendCancel) {
    this.rootView = rootView;
    this.messageResendConfirm = messageResendConfirm;
    this.messageResendCancel = messageResendCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MessageResendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MessageResendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_resend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageResendBinding bind(View rootView) {
    int id;
    // id is assigned before each search so the code after the block knows which lookup failed.
    missingId: {
      id = R.id.message_resend_confirm;
      // The generic return of findChildViewById is cast to TextView at this assignment, so a view
      // of another class under this ID throws ClassCastException here.
      TextView messageResendConfirm = ViewBindings.findChildViewById(rootView, id);
      if (messageResendConfirm == null) {
        break missingId;
      }
      id = R.id.message_resend_cancel;
      TextView messageResendCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageResendCancel == null) {
        break missingId;
      }
      // Only the root is cast explicitly, and it must be a LinearLayout.
      return new MessageResendBinding((LinearLayout) rootView, messageResendConfirm, messageResendCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
