/*
 * Binds the forward-message layout: a main list plus a bottom share panel containing a title, a
 * second list, a text input and cancel and confirm texts. inflate builds the layout and delegates
 * to bind. bind finds all seven children in a fixed order under the LinearLayout root and throws
 * naming the first absent id. Both lists are exposed as separate RecyclerView fields, and the
 * caller sets an adapter on each.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_forward_message.xml. */
public final class ForwardMessageBinding implements ViewBinding {
  /**
   * Exposed as the binding's root through getRoot; bind casts the incoming view to LinearLayout.
   */
  public final LinearLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * The container of the bottom share panel; the title, second list, input and buttons are
   * separate fields looked up anywhere under the root, not only inside this container.
   */
  public final LinearLayout llBottomShare;

  public final TextView shareSendTitle;

  public final RecyclerView shareSendRecycler;

  /**
   * Must be an EditText or a subclass for the implicit cast in bind to succeed.
   */
  public final EditText shareSendInput;

  public final TextView shareSendCancel;

  public final TextView shareSendConfirm;

  /**
   * Assigns each argument to its final field; nothing here checks for null.
   */
  public ForwardMessageBinding(LinearLayout rootView, RecyclerView recyclerView, LinearLayout llBottomShare, TextView shareSendTitle, RecyclerView shareSendRecycler, EditText shareSendInput, TextView shareSendCancel, TextView shareSendConfirm) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.llBottomShare = llBottomShare;
    this.shareSendTitle = shareSendTitle;
    this.shareSendRecycler = shareSendRecycler;
    this.shareSendInput = shareSendInput;
    this.shareSendCancel = shareSendCancel;
    this.shareSendConfirm = shareSendConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach; the caller is then responsible for placing
   * getRoot() in a hierarchy.
   */
  public static ForwardMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent, since addView is called on it directly.
   */
  public static ForwardMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forward_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Each findChildViewById call searches the root's descendants only, never the root itself. A
   * null result breaks to the error path with id still set to the failing lookup.
   */
  public static ForwardMessageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.forward_message_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.forward_message_bottom_share;
      LinearLayout llBottomShare = ViewBindings.findChildViewById(rootView, id);
      if (llBottomShare == null) {
        break missingId;
      }
      id = R.id.forward_message_send_title;
      TextView shareSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareSendTitle == null) {
        break missingId;
      }
      id = R.id.forward_message_send_recycler;
      RecyclerView shareSendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shareSendRecycler == null) {
        break missingId;
      }
      id = R.id.forward_message_send_input;
      EditText shareSendInput = ViewBindings.findChildViewById(rootView, id);
      if (shareSendInput == null) {
        break missingId;
      }
      id = R.id.forward_message_send_cancel;
      TextView shareSendCancel = ViewBindings.findChildViewById(rootView, id);
      if (shareSendCancel == null) {
        break missingId;
      }
      id = R.id.forward_message_send_confirm;
      TextView shareSendConfirm = ViewBindings.findChildViewById(rootView, id);
      if (shareSendConfirm == null) {
        break missingId;
      }
      // Built only when all seven lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ForwardMessageBinding((LinearLayout) rootView, recyclerView, llBottomShare, shareSendTitle, shareSendRecycler, shareSendInput, shareSendCancel, shareSendConfirm);
    }
    // Converts the first missing id into its resource name so the exception message shows which
    // view was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
