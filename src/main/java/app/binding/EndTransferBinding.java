/*
 * Binds the transfer content inside an existing ChatMessageEndView. bind finds the transfer view
 * and its tail image by ID and keeps the message view as the root, so the root needs no cast.
 * Lookups run transfer first, then tail, and the first one absent ends binding with a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;
import com.belvivia.moss.home.widget.MessageTransferView;

public final class EndTransferBinding implements ViewBinding {

  public final View rootView;

  public final MessageTransferView transferView;

  public final ImageView transferTail;

  public EndTransferBinding(
      View rootView,
      MessageTransferView transferView,
      ImageView transferTail
  ) {
    this.rootView = rootView;
    this.transferView = transferView;
    this.transferTail = transferTail;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static EndTransferBinding bind(ChatMessageEndView rootView) {
    int id;
    missingId: {
      id = R.id.conversation_transfer;
      MessageTransferView transferView = ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      // Reached only once the transfer view exists; if both views are missing, the error names
      // conversation_transfer.
      id = R.id.conversation_transfer_tail;
      ImageView transferTail = ViewBindings.findChildViewById(rootView, id);
      if (transferTail == null) {
        break missingId;
      }

      return new EndTransferBinding(rootView, transferView, transferTail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
