/*
 * Gives typed access to the views of the logout popup layout: a LinearLayout root with a logout
 * button and a cancel button. Either inflate overload builds the layout and passes its root to
 * bind. bind finds both children by ID, logout first, and throws a NullPointerException naming the
 * first one absent.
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

/** Views of layout/fragment_logout_popup.xml. */
public final class FragmentLogoutPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logoutBtn;

  /**
   * Has the same ID, logout_btn_cancel, as the cancel button of the delete account popup.
   */
  @NonNull
  public final TextView logoutBtnCancel;

  public FragmentLogoutPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView logoutBtn, @NonNull TextView logoutBtnCancel) {
    this.rootView = rootView;
    this.logoutBtn = logoutBtn;
    this.logoutBtnCancel = logoutBtnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoutPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false returns the inflated root itself, which bind needs, while
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_logout_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoutPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logout_btn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }
      id = R.id.logout_btn_cancel;
      TextView logoutBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtnCancel == null) {
        break missingId;
      }
      return new FragmentLogoutPopupBinding((LinearLayout) rootView, logoutBtn, logoutBtnCancel);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
