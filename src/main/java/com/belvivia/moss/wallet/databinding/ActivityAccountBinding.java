/*
 * Holds typed references to the views of the wallet account layout. inflate turns the layout into
 * views and hands the root to bind, which finds each required child by id and either builds the
 * holder or throws naming the first id it could not find. getRoot returns the LinearLayout the
 * layout starts with.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_wallet_account.xml. */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final Button saveButton;

  /**
   * Takes views already found; bind is the path that checks them.
   */
  public ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull EditText nameInput, @NonNull EditText contactInput, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.nameInput = nameInput;
    this.contactInput = contactInput;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is left to
    // the next step, so it happens only when asked for.
    View root = inflater.inflate(R.layout.activity_wallet_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor with id still holding the
    // id that failed, e.g. a missing contact field leaves id set to R.id.wallet_account_contact.
    missingId: {
      id = R.id.wallet_account_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wallet_account_name;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.wallet_account_contact;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }
      id = R.id.wallet_account_save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityAccountBinding((LinearLayout) rootView, toolbar, nameInput, contactInput, saveButton);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
