package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;
import com.belvivia.moss.home.widget.MessageTransferView;

/**
 * Binds a transfer message and its bubble tail inside an end-side message view.
 */
public final class EndTransferBinding implements ViewBinding {

  public final View rootView;

  public final MessageTransferView conversationTransfer;

  public final ImageView conversationTransferTail;

  public EndTransferBinding(
      View rootView,
      MessageTransferView conversationTransfer,
      ImageView conversationTransferTail
  ) {
    this.rootView = rootView;
    this.conversationTransfer = conversationTransfer;
    this.conversationTransferTail = conversationTransferTail;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Both the transfer view and the tail are required, and they are looked up in this order; the
   * first missing one is named in the exception.
   */
  public static EndTransferBinding bind(ChatMessageEndView rootView) {
    int id;
    missingId: {
      id = R.id.conversation_transfer;
      MessageTransferView conversationTransfer = ViewBindings.findChildViewById(rootView, id);
      if (conversationTransfer == null) {
        break missingId;
      }

      id = R.id.conversation_transfer_tail;
      ImageView conversationTransferTail = ViewBindings.findChildViewById(rootView, id);
      if (conversationTransferTail == null) {
        break missingId;
      }

      return new EndTransferBinding(rootView, conversationTransfer, conversationTransferTail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
