/*
 * Binds activity_auth2f_verify: the toolbar, a title, the code EditText, an error-tip TextView and
 * a confirm Button. inflate creates the views and hands the root to bind. bind looks up the five
 * views in order and throws naming the first missing id; otherwise it casts the root to
 * LinearLayout and returns the binding.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_auth2f_verify.xml. */
public final class Auth2FVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound to code_input_edittext, the one id here without the auth2f_verify_ prefix; renaming it
   * in the layout means changing the lookup in bind.
   */
  @NonNull
  public final EditText codeInputEdittext;

  /**
   * Bound to auth2f_verify_error; it must exist in the tree whatever its visibility, since bind
   * requires it.
   */
  @NonNull
  public final TextView tvErrorTip;

  /**
   * Button bound to auth2f_verify_confirm, the last id checked.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * Stores the five references without checks; bind ensures they are non-null.
   */
  public Auth2FVerifyBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull TextView tvTitle, @NonNull EditText codeInputEdittext, @NonNull TextView tvErrorTip, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.codeInputEdittext = codeInputEdittext;
    this.tvErrorTip = tvErrorTip;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Auth2FVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Auth2FVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; parent, if given, only shapes LayoutParams.
    View root = inflater.inflate(R.layout.activity_auth2f_verify, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Auth2FVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Example: if code_input_edittext is missing, the toolbar and title lookups pass, id stays at
    // R.id.code_input_edittext, and the break leads to the exception below.
    missingId: {
      id = R.id.auth2f_verify_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.auth2f_verify_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.code_input_edittext;
      EditText codeInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeInputEdittext == null) {
        break missingId;
      }
      id = R.id.auth2f_verify_error;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }
      id = R.id.auth2f_verify_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      return new Auth2FVerifyBinding((LinearLayout) rootView, toolbar, tvTitle, codeInputEdittext, tvErrorTip, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception that propagates out of both bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
