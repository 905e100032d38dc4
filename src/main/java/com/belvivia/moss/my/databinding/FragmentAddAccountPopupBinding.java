/*
 * Binds the four TextViews of the fragment_add_account_popup layout, named limit, login, create
 * and cancel, under a LinearLayout root. inflate creates the tree and hands its root to bind, and
 * bind can also be used alone on an existing view. bind resolves the ids in that order and builds
 * the binding only when all are present, otherwise it throws naming the first absent view.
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

/** Views of layout/fragment_add_account_popup.xml. */
public final class FragmentAddAccountPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is a plain TextView, so the ids alone tell them apart.
   */
  @NonNull
  public final TextView addAccountLimit;

  @NonNull
  public final TextView addAccountLogin;

  @NonNull
  public final TextView addAccountCreate;

  @NonNull
  public final TextView addAccountCancel;

  public FragmentAddAccountPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView addAccountLimit, @NonNull TextView addAccountLogin, @NonNull TextView addAccountCreate, @NonNull TextView addAccountCancel) {
    this.rootView = rootView;
    this.addAccountLimit = addAccountLimit;
    this.addAccountLogin = addAccountLogin;
    this.addAccountCreate = addAccountCreate;
    this.addAccountCancel = addAccountCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAccountPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without container layout params; the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAccountPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params; adding it to the parent is
    // done only by the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_account_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAccountPopupBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves the failing id behind. With
    // add_account_login missing, the scan stops at the second lookup, and create and cancel are
    // not checked.
    missingId: {
      id = R.id.add_account_limit;
      TextView addAccountLimit = ViewBindings.findChildViewById(rootView, id);
      if (addAccountLimit == null) {
        break missingId;
      }
      id = R.id.add_account_login;
      TextView addAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (addAccountLogin == null) {
        break missingId;
      }
      id = R.id.add_account_create;
      TextView addAccountCreate = ViewBindings.findChildViewById(rootView, id);
      if (addAccountCreate == null) {
        break missingId;
      }
      id = R.id.add_account_cancel;
      TextView addAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (addAccountCancel == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentAddAccountPopupBinding((LinearLayout) rootView, addAccountLimit, addAccountLogin, addAccountCreate, addAccountCancel);
    }
    // Reached only after a failed lookup, and turns that id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
