/*
 * Binds the six views of the activity_switch_account layout, which are a divider, a back icon, a
 * RecyclerView and three AppCompatTextViews, to final fields under a ConstraintLayout root.
 * inflate creates the layout and forwards the root to bind, which can also be called alone on an
 * existing tree. bind resolves ids one by one in a fixed order and throws on the first one it
 * cannot find. The constructor runs only once every view is present, so all fields are non-null.
 * Unlike the other screens bound here, this layout has no toolbar widget, only an image view for
 * going back.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_switch_account.xml. */
public final class ActivitySwitchAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Only the RecyclerView itself is bound; any adapter and layout manager must be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView rvAccount;

  /**
   * Three AppCompatTextView fields, told apart only by their ids.
   */
  @NonNull
  public final AppCompatTextView tvSwitchAccountClearDesc;

  @NonNull
  public final AppCompatTextView tvSwitchAccountManage;

  @NonNull
  public final AppCompatTextView tvSwitchAccountWarn;

  public ActivitySwitchAccountBinding(@NonNull ConstraintLayout rootView, @NonNull View divider, @NonNull AppCompatImageView ivBack, @NonNull RecyclerView rvAccount, @NonNull AppCompatTextView tvSwitchAccountClearDesc, @NonNull AppCompatTextView tvSwitchAccountManage, @NonNull AppCompatTextView tvSwitchAccountWarn) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.rvAccount = rvAccount;
    this.tvSwitchAccountClearDesc = tvSwitchAccountClearDesc;
    this.tvSwitchAccountManage = tvSwitchAccountManage;
    this.tvSwitchAccountWarn = tvSwitchAccountWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchAccountBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups sets which id is reported when several are missing. With both
    // rv_account and tv_switch_account_warn absent, the scan breaks at rv_account, the third step,
    // so only that one is named.
    missingId: {
      id = R.id.divider;
      // The lookup type matches the declared field type, so a divider of any View subclass is
      // accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.rv_account;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }
      id = R.id.tv_switch_account_clear_desc;
      AppCompatTextView tvSwitchAccountClearDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAccountClearDesc == null) {
        break missingId;
      }
      id = R.id.tv_switch_account_manage;
      AppCompatTextView tvSwitchAccountManage = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAccountManage == null) {
        break missingId;
      }
      id = R.id.tv_switch_account_warn;
      AppCompatTextView tvSwitchAccountWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAccountWarn == null) {
        break missingId;
      }
      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivitySwitchAccountBinding((ConstraintLayout) rootView, divider, ivBack, rvAccount, tvSwitchAccountClearDesc, tvSwitchAccountManage, tvSwitchAccountWarn);
    }
    // Only reached by a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
