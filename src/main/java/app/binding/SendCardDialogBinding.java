/*
 * Binds the send-contact-card dialog: avatar and name of the receiver, avatar and name of the card
 * being sent, an input field, and cancel and confirm buttons. inflate reads the dialog layout, and
 * bind resolves all seven children by ID in field order before building the binding. A single
 * missing child aborts the whole bind with NullPointerException naming that child, so callers
 * never get a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_send_card_dialog.xml. */
public final class SendCardDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView sendContactReceiverAvatar;

  public final TextView sendContactReceiverName;

  public final ImageView sendContactCardAvatar;

  public final TextView sendContactCardName;

  /**
   * The only editable view in this binding; it is declared as EditText, so a plain TextView under
   * its ID throws ClassCastException at lookup.
   */
  public final EditText sendContactInput;

  public final TextView sendContactCancel;

  public final TextView sendContactConfirm;

  public SendCardDialogBinding(LinearLayout rootView, ImageView sendContactReceiverAvatar, TextView sendContactReceiverName, ImageView sendContactCardAvatar, TextView sendContactCardName, EditText sendContactInput, TextView sendContactCancel, TextView sendContactConfirm) {
    this.rootView = rootView;
    this.sendContactReceiverAvatar = sendContactReceiverAvatar;
    this.sendContactReceiverName = sendContactReceiverName;
    this.sendContactCardAvatar = sendContactCardAvatar;
    this.sendContactCardName = sendContactCardName;
    this.sendContactInput = sendContactInput;
    this.sendContactCancel = sendContactCancel;
    this.sendContactConfirm = sendContactConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SendCardDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the dialog's container as parent lets the root's layout_ attributes be resolved; with
   * a null parent they are ignored by the inflater.
   */
  public static SendCardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SendCardDialogBinding bind(View rootView) {
    int id;
    // The receiver pair is resolved before the card pair, and the first failing lookup decides
    // which ID the message names. For example, if both card views were missing, only
    // send_contact_card_avatar would be reported.
    missingId: {
      id = R.id.send_contact_receiver_avatar;
      ImageView sendContactReceiverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sendContactReceiverAvatar == null) {
        break missingId;
      }
      id = R.id.send_contact_receiver_name;
      TextView sendContactReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (sendContactReceiverName == null) {
        break missingId;
      }
      id = R.id.send_contact_card_avatar;
      ImageView sendContactCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sendContactCardAvatar == null) {
        break missingId;
      }
      id = R.id.send_contact_card_name;
      TextView sendContactCardName = ViewBindings.findChildViewById(rootView, id);
      if (sendContactCardName == null) {
        break missingId;
      }
      id = R.id.send_contact_input;
      EditText sendContactInput = ViewBindings.findChildViewById(rootView, id);
      if (sendContactInput == null) {
        break missingId;
      }
      id = R.id.send_contact_cancel;
      TextView sendContactCancel = ViewBindings.findChildViewById(rootView, id);
      if (sendContactCancel == null) {
        break missingId;
      }
      id = R.id.send_contact_confirm;
      TextView sendContactConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sendContactConfirm == null) {
        break missingId;
      }
      return new SendCardDialogBinding((LinearLayout) rootView, sendContactReceiverAvatar, sendContactReceiverName, sendContactCardAvatar, sendContactCardName, sendContactInput, sendContactCancel, sendContactConfirm);
    }
    // id still holds the ID of the failed lookup, since every step writes it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
