/*
 * Binds one beneficiary account list item, a FrameLayout around a single AccountView from the
 * wallet widget package. The inflate overloads inflate the item layout and call bind. bind finds
 * the AccountView by beneficiary_account_view and throws, naming that ID, when it is absent.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.wallet.widget.AccountView;

/** Views of layout/recycler_item_beneficiary_account.xml. */
public final class RecyclerItemBeneficiaryAccountBinding implements ViewBinding {
  /**
   * Item's top view, returned by getRoot; bind casts to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned from the lookup result, so the view with this ID must be an AccountView or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AccountView accountView;

  public RecyclerItemBeneficiaryAccountBinding(@NonNull FrameLayout rootView, @NonNull AccountView accountView) {
    this.rootView = rootView;
    this.accountView = accountView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBeneficiaryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemBeneficiaryAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.recycler_item_beneficiary_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBeneficiaryAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only the descendants of the root, so the AccountView cannot itself be
      // the top view.
      id = R.id.beneficiary_account_view;
      AccountView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }
      // Reached only after a successful lookup, so accountView is never null in a returned
      // binding.
      return new RecyclerItemBeneficiaryAccountBinding((FrameLayout) rootView, accountView);
    }
    // Names the missing ID in full so a layout mismatch can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
