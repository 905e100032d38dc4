/*
 * Binds the three TextViews of the fragment_account_deletion_prompt layout, named as content,
 * confirm and cancel, under a LinearLayout root. inflate creates the tree and passes its root to
 * bind, while bind can also attach to a tree that is already inflated. All three views must be
 * found before the binding is built; otherwise an exception names the first missing one.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_account_deletion_prompt.xml. */
public final class FragmentAccountDeletionPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields are TextViews and differ only by their ids.
   */
  @NonNull
  public final TextView dialogAlertContent;

  @NonNull
  public final TextView dialogAlertConfirm;

  @NonNull
  public final TextView dialogAlertCancel;

  public FragmentAccountDeletionPromptBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogAlertContent, @NonNull TextView dialogAlertConfirm, @NonNull TextView dialogAlertCancel) {
    this.rootView = rootView;
    this.dialogAlertContent = dialogAlertContent;
    this.dialogAlertConfirm = dialogAlertConfirm;
    this.dialogAlertCancel = dialogAlertCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeletionPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeletionPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only the layout params; attaching happens below, when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_deletion_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeletionPromptBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run as content, confirm, then cancel, and id tracks the current one. If only
    // dialog_alert_cancel is absent, the break happens at the third step and the message names
    // dialog_alert_cancel.
    missingId: {
      id = R.id.dialog_alert_content;
      TextView dialogAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertContent == null) {
        break missingId;
      }
      id = R.id.dialog_alert_confirm;
      TextView dialogAlertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertConfirm == null) {
        break missingId;
      }
      id = R.id.dialog_alert_cancel;
      TextView dialogAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertCancel == null) {
        break missingId;
      }
      // Requires a LinearLayout root; any other root type fails this cast.
      return new FragmentAccountDeletionPromptBinding((LinearLayout) rootView, dialogAlertContent, dialogAlertConfirm, dialogAlertCancel);
    }
    // Runs only after a break and gives the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
