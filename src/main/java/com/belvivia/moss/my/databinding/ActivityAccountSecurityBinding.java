/*
 * Holds the views of the account security screen: a toolbar and three item rows. inflate creates
 * the layout detached, optionally adds it to a parent, and then hands it to bind. bind finds the
 * four children by id, one after another, and throws naming the first one it cannot find, so only
 * a complete set of views produces a binding.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_account_security.xml. */
public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar accountSecurityToolbar;

  @NonNull
  public final CommonItemView accountSecuritySwitchAccount;

  @NonNull
  public final CommonItemView accountSecurityLogout;

  @NonNull
  public final CommonItemView accountSecurityDeleteAccount;

  /**
   * The fields are final and set once here; bind calls this only after all four views were found,
   * so none of them is null.
   */
  public ActivityAccountSecurityBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar accountSecurityToolbar, @NonNull CommonItemView accountSecuritySwitchAccount, @NonNull CommonItemView accountSecurityLogout, @NonNull CommonItemView accountSecurityDeleteAccount) {
    this.rootView = rootView;
    this.accountSecurityToolbar = accountSecurityToolbar;
    this.accountSecuritySwitchAccount = accountSecuritySwitchAccount;
    this.accountSecurityLogout = accountSecurityLogout;
    this.accountSecurityDeleteAccount = accountSecurityDeleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; addView below does that instead, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is public as well, so a view inflated elsewhere can be wrapped the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Declared outside the block so that the error path can read the last id tried.
    int id;
    missingId: {
      // Each failed lookup jumps past the return with id still set to that view.
      id = R.id.account_security_toolbar;
      BaseToolbar accountSecurityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityToolbar == null) {
        break missingId;
      }
      id = R.id.account_security_switch_account;
      CommonItemView accountSecuritySwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (accountSecuritySwitchAccount == null) {
        break missingId;
      }
      id = R.id.account_security_logout;
      CommonItemView accountSecurityLogout = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityLogout == null) {
        break missingId;
      }
      id = R.id.account_security_delete_account;
      CommonItemView accountSecurityDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityDeleteAccount == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a root of any other type throws ClassCastException here.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, accountSecurityToolbar, accountSecuritySwitchAccount, accountSecurityLogout, accountSecurityDeleteAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name: for a layout without the
    // logout row, the message names account_security_logout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
