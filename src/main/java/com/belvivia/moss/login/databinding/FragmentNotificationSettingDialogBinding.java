/*
 * Binds the two buttons of the notification setting dialog layout. inflate reads the layout and
 * passes its root to bind. bind finds the confirm and cancel views below the root, then wraps them
 * with a LinearLayout root. If either view is missing, bind throws with that view's resource name.
 */
package com.belvivia.moss.login.databinding;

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

/** Views of layout/fragment_notification_setting_dialog.xml. */
public final class FragmentNotificationSettingDialogBinding implements ViewBinding {
  /**
   * The dialog layout's root, exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationSettingConfirm;

  @NonNull
  public final TextView notificationSettingCancel;

  public FragmentNotificationSettingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView notificationSettingConfirm, @NonNull TextView notificationSettingCancel) {
    this.rootView = rootView;
    this.notificationSettingConfirm = notificationSettingConfirm;
    this.notificationSettingCancel = notificationSettingCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params wait until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when asked, so the binding's root is the layout's own
    // root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingDialogBinding bind(@NonNull View rootView) {
    // The ID being searched, used by the error path when a lookup fails.
    int id;
    missingId: {
      // Confirm is looked up before cancel. When both are missing, the error names confirm.
      id = R.id.notification_setting_confirm;
      TextView notificationSettingConfirm = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingConfirm == null) {
        break missingId;
      }
      id = R.id.notification_setting_cancel;
      TextView notificationSettingCancel = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingCancel == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a LinearLayout.
      return new FragmentNotificationSettingDialogBinding((LinearLayout) rootView, notificationSettingConfirm, notificationSettingCancel);
    }
    // The missing ID's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
