/*
 * Binds the views of the login layout: the key input, the paste and next buttons, the invalid-key
 * error, the terms text and the header image. bind looks up each child below the root by ID. It
 * returns the binding only when all six are found, and otherwise throws with the missing ID's
 * name. Both inflate methods end in bind.
 */
package com.belvivia.moss.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_login.xml. */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView btnPaste;

  /**
   * Declared as AppCompatEditText, so the view under this ID must be of that class or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatEditText etPrivateKey;

  @NonNull
  public final TextView eula;

  @NonNull
  public final ImageView llTopHeader;

  @NonNull
  public final TextView tvInvalidKeyError;

  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext, @NonNull TextView btnPaste, @NonNull AppCompatEditText etPrivateKey, @NonNull TextView eula, @NonNull ImageView llTopHeader, @NonNull TextView tvInvalidKeyError) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPaste = btnPaste;
    this.etPrivateKey = etPrivateKey;
    this.eula = eula;
    this.llTopHeader = llTopHeader;
    this.tvInvalidKeyError = tvInvalidKeyError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root's layout params from the layout stay unapplied until the
    // view is placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand, so bind receives the layout's root
    // and not the parent. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Records which ID is being searched, so the failure path knows which view was missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.btn_paste;
      TextView btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }
      // The field name and the layout ID differ here. Only the ID matters to the lookup.
      id = R.id.et_login_private_key;
      AppCompatEditText etPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (etPrivateKey == null) {
        break missingId;
      }
      id = R.id.eula;
      TextView eula = ViewBindings.findChildViewById(rootView, id);
      if (eula == null) {
        break missingId;
      }
      id = R.id.ll_top_header;
      ImageView llTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (llTopHeader == null) {
        break missingId;
      }
      id = R.id.tv_invalid_key_error;
      TextView tvInvalidKeyError = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidKeyError == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded. The root must be a ConstraintLayout, or the cast
      // throws.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnNext, btnPaste, etPrivateKey, eula, llTopHeader, tvInvalidKeyError);
    }
    // Turns the failed ID into its resource name for the message, so a layout that drops or
    // renames one of these IDs fails with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
