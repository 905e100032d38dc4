/*
 * Binds the views of the activity_settings layout, which are a toolbar, six CommonItemView rows
 * and two TextViews, into final fields for direct access. inflate builds the layout and then calls
 * bind, while bind can also be used alone on a tree inflated elsewhere. bind resolves each id in
 * declaration order and stops at the first one that is absent, throwing with that view's resource
 * name. Only once all nine views are found is the constructor called, so a binding never holds a
 * null field. getRoot hands back the LinearLayout root.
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
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_settings.xml. */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The outer LinearLayout of the layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field takes its name from the id my_profile_toolbar, not from the settings layout it sits
   * in.
   */
  @NonNull
  public final BaseToolbar myProfileToolbar;

  /**
   * The six CommonItemView rows share one widget type; only their ids tell them apart.
   */
  @NonNull
  public final CommonItemView myAccountSecurity;

  @NonNull
  public final CommonItemView myGeneral;

  @NonNull
  public final CommonItemView myPrivacy;

  @NonNull
  public final CommonItemView myMessageNotification;

  @NonNull
  public final CommonItemView myAbout;

  @NonNull
  public final CommonItemView shareApp;

  /**
   * Unlike the rows above, the two action entries are plain TextViews, so they offer only TextView
   * behaviour.
   */
  @NonNull
  public final TextView myBtnSwitchAccount;

  @NonNull
  public final TextView myBtnLogout;

  public ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar myProfileToolbar, @NonNull CommonItemView myAccountSecurity, @NonNull CommonItemView myGeneral, @NonNull CommonItemView myPrivacy, @NonNull CommonItemView myMessageNotification, @NonNull CommonItemView myAbout, @NonNull CommonItemView shareApp, @NonNull TextView myBtnSwitchAccount, @NonNull TextView myBtnLogout) {
    this.rootView = rootView;
    this.myProfileToolbar = myProfileToolbar;
    this.myAccountSecurity = myAccountSecurity;
    this.myGeneral = myGeneral;
    this.myPrivacy = myPrivacy;
    this.myMessageNotification = myMessageNotification;
    this.myAbout = myAbout;
    this.shareApp = shareApp;
    this.myBtnSwitchAccount = myBtnSwitchAccount;
    this.myBtnLogout = myBtnLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: inflates without a parent, so the root gets no container layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root's layout params, and attaching is done by hand
    // below; a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets any failed lookup jump straight past the constructor. Because id is set
    // just before each lookup, after a break it names the view that was absent. With nine lookups,
    // a missing my_privacy stops the scan at the fourth step, and the later ids are never checked.
    missingId: {
      id = R.id.my_profile_toolbar;
      BaseToolbar myProfileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myProfileToolbar == null) {
        break missingId;
      }
      id = R.id.my_account_security;
      CommonItemView myAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (myAccountSecurity == null) {
        break missingId;
      }
      id = R.id.my_general;
      CommonItemView myGeneral = ViewBindings.findChildViewById(rootView, id);
      if (myGeneral == null) {
        break missingId;
      }
      id = R.id.my_privacy;
      CommonItemView myPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (myPrivacy == null) {
        break missingId;
      }
      id = R.id.my_message_notification;
      CommonItemView myMessageNotification = ViewBindings.findChildViewById(rootView, id);
      if (myMessageNotification == null) {
        break missingId;
      }
      id = R.id.my_about;
      CommonItemView myAbout = ViewBindings.findChildViewById(rootView, id);
      if (myAbout == null) {
        break missingId;
      }
      id = R.id.share_app;
      CommonItemView shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }
      id = R.id.my_btn_switch_account;
      TextView myBtnSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (myBtnSwitchAccount == null) {
        break missingId;
      }
      id = R.id.my_btn_logout;
      TextView myBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (myBtnLogout == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast; the lookups above do not check the root's
      // type.
      return new ActivitySettingsBinding((LinearLayout) rootView, myProfileToolbar, myAccountSecurity, myGeneral, myPrivacy, myMessageNotification, myAbout, shareApp, myBtnSwitchAccount, myBtnLogout);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
