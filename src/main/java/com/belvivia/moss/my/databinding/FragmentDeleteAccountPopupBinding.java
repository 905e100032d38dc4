/*
 * Gives typed access to the views of the delete account popup layout: a LinearLayout root, the
 * delete button and a cancel button. Both inflate overloads build the layout and hand its root to
 * bind. bind looks up each required child by ID in turn and throws on the first one missing, so
 * any binding it returns holds every view.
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

/** Views of layout/fragment_delete_account_popup.xml. */
public final class FragmentDeleteAccountPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDeleteAccount;

  /**
   * Uses the same logout_btn_cancel ID as the cancel button of the logout popup, so both popups'
   * layouts must keep that ID.
   */
  @NonNull
  public final TextView logoutBtnCancel;

  public FragmentDeleteAccountPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDeleteAccount, @NonNull TextView logoutBtnCancel) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.logoutBtnCancel = logoutBtnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than
    // parent, which bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_delete_account_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountPopupBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.btn_delete_account;
      TextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }
      id = R.id.logout_btn_cancel;
      TextView logoutBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtnCancel == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDeleteAccountPopupBinding((LinearLayout) rootView, btnDeleteAccount, logoutBtnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
