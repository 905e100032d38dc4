/*
 * Binds the four required views of the delete-wallet-account result screen to final fields on one
 * object: a button, a toolbar, an image and a text view. The inflate overloads inflate the result
 * layout and pass its root to bind. bind checks each view in turn and throws, naming the first
 * absent ID, before any instance exists. getRoot returns the LinearLayoutCompat top view, which
 * the caller uses as the screen content.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_delete_wallet_account_result.xml. */
public final class DeleteWalletAccountResultBinding implements ViewBinding {
  /**
   * Top view; bind casts the root it is given to LinearLayoutCompat, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnDeleteResult;

  @NonNull
  public final BaseToolbar deleteWalletAccountToolbar;

  @NonNull
  public final AppCompatImageView ivDeleteResult;

  @NonNull
  public final AppCompatTextView tvDeleteResult;

  public DeleteWalletAccountResultBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView btnDeleteResult, @NonNull BaseToolbar deleteWalletAccountToolbar, @NonNull AppCompatImageView ivDeleteResult, @NonNull AppCompatTextView tvDeleteResult) {
    this.rootView = rootView;
    this.btnDeleteResult = btnDeleteResult;
    this.deleteWalletAccountToolbar = deleteWalletAccountToolbar;
    this.ivDeleteResult = ivDeleteResult;
    this.tvDeleteResult = tvDeleteResult;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteWalletAccountResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteWalletAccountResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_delete_wallet_account_result, parent, false);
    // A true value needs a non-null parent; the one-argument overload passes a null parent with
    // false, so this branch is skipped there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteWalletAccountResultBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in the order button, toolbar, image, text; if both the button and the text are
      // absent, only btn_delete_result is reported.
      id = R.id.btn_delete_result;
      AppCompatTextView btnDeleteResult = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteResult == null) {
        break missingId;
      }
      id = R.id.delete_wallet_account_toolbar;
      BaseToolbar deleteWalletAccountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (deleteWalletAccountToolbar == null) {
        break missingId;
      }
      id = R.id.iv_delete_result;
      AppCompatImageView ivDeleteResult = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteResult == null) {
        break missingId;
      }
      id = R.id.tv_delete_result;
      AppCompatTextView tvDeleteResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteResult == null) {
        break missingId;
      }
      // Reached only when all four lookups return views; the root must really be a
      // LinearLayoutCompat for this cast to pass.
      return new DeleteWalletAccountResultBinding((LinearLayoutCompat) rootView, btnDeleteResult, deleteWalletAccountToolbar, ivDeleteResult, tvDeleteResult);
    }
    // Gives the readable resource name for the message, for example one ending in
    // id/tv_delete_result when the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
