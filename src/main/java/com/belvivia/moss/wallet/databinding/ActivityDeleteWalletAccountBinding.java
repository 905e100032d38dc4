/*
 * Exposes the views of the wallet-account deletion screen: a toolbar, a content list, a
 * confirmation row with its selection icon, and the confirm button. bind resolves them by id in
 * that order and passes them to the constructor, while inflate is a thin wrapper that inflates the
 * layout first. Nothing here reacts to input or changes the icon; the binding only hands out
 * references, and a missing view aborts binding with an exception that names it.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_delete_wallet_account.xml. */
public final class ActivityDeleteWalletAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar deleteWalletAccountToolbar;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Bound from delete_wallet_account_confirm_row; the field name does not carry the id's wording,
   * so look up the id when tracing this row in the layout.
   */
  @NonNull
  public final LinearLayout llDeleteWalletAccount;

  @NonNull
  public final ImageView deleteWalletAccountSelected;

  @NonNull
  public final Button confirmDeleteWalletAccount;

  /**
   * Assigns without validation; the NonNull annotations are not checked at runtime, so only bind
   * guarantees every field refers to a real view of one tree.
   */
  public ActivityDeleteWalletAccountBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar deleteWalletAccountToolbar, @NonNull RecyclerView rvContent, @NonNull LinearLayout llDeleteWalletAccount, @NonNull ImageView deleteWalletAccountSelected, @NonNull Button confirmDeleteWalletAccount) {
    this.rootView = rootView;
    this.deleteWalletAccountToolbar = deleteWalletAccountToolbar;
    this.rvContent = rvContent;
    this.llDeleteWalletAccount = llDeleteWalletAccount;
    this.deleteWalletAccountSelected = deleteWalletAccountSelected;
    this.confirmDeleteWalletAccount = confirmDeleteWalletAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteWalletAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteWalletAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the attach branch calls addView
    // on it; passing false here and adding afterwards keeps the inflated layout, not the parent,
    // as the root handed to bind.
    View root = inflater.inflate(R.layout.activity_delete_wallet_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteWalletAccountBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup exits this block; for example, if the selection icon is absent, the
    // toolbar, list and row were already found, id holds R.id.delete_wallet_account_selected, and
    // the confirm button is never looked up.
    missingId: {
      id = R.id.delete_wallet_account_toolbar;
      BaseToolbar deleteWalletAccountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deleteWalletAccountToolbar == null) {
        break missingId;
      }
      id = R.id.delete_wallet_account_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }
      id = R.id.delete_wallet_account_confirm_row;
      LinearLayout llDeleteWalletAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteWalletAccount == null) {
        break missingId;
      }
      id = R.id.delete_wallet_account_selected;
      ImageView deleteWalletAccountSelected = ViewBindings.findChildViewById(rootView, id);
      if (deleteWalletAccountSelected == null) {
        break missingId;
      }
      id = R.id.delete_wallet_account_confirm;
      Button confirmDeleteWalletAccount = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteWalletAccount == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws, regardless of whether the children
      // were found.
      return new ActivityDeleteWalletAccountBinding((LinearLayout) rootView, deleteWalletAccountToolbar, rvContent, llDeleteWalletAccount, deleteWalletAccountSelected, confirmDeleteWalletAccount);
    }
    // Converts the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
