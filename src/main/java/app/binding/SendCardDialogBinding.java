package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_send_card_dialog.xml. */
public final class SendCardDialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText sendContactInput;

  public final TextView sendContactCancel;

  public final TextView sendContactConfirm;

  public SendCardDialogBinding(LinearLayout rootView, EditText sendContactInput, TextView sendContactCancel, TextView sendContactConfirm) {
    this.rootView = rootView;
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

  public static SendCardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SendCardDialogBinding bind(View rootView) {
    int id;
    missingId: {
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
      return new SendCardDialogBinding((LinearLayout) rootView, sendContactInput, sendContactCancel, sendContactConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
