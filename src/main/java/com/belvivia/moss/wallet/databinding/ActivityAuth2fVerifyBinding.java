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
public final class ActivityAuth2fVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final Button confirmButton;

  public ActivityAuth2fVerifyBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar toolbar, @NonNull EditText codeInput, @NonNull TextView tvErrorTip, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.codeInput = codeInput;
    this.tvErrorTip = tvErrorTip;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuth2fVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuth2fVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auth2f_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuth2fVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auth2f_verify_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.auth2f_verify_code;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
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
      return new ActivityAuth2fVerifyBinding((LinearLayout) rootView, toolbar, codeInput, tvErrorTip, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
