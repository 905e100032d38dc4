/*
 * Gives the 2FA setup screen typed fields for its toolbar, QR image, expired label, code text,
 * copy icon and next button. Field names differ from the ids they come from, e.g. ivAuth2fQr is
 * found by auth2f_qr, so renaming a view in the layout means changing the id in bind, not the
 * field. bind checks all six views in order and throws on the first one missing.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_auth2f.xml. */
public final class ActivityAuth2fBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar auth2fToolbar;

  @NonNull
  public final ImageView ivAuth2fQr;

  @NonNull
  public final TextView tvAuthQrExpired;

  @NonNull
  public final TextView tv2faCode;

  @NonNull
  public final ImageView ivCopyAuth2f;

  @NonNull
  public final TextView tvAuth2fNext;

  /**
   * Stores the seven views as given; callers that skip bind get no check that they match the
   * layout.
   */
  public ActivityAuth2fBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar auth2fToolbar, @NonNull ImageView ivAuth2fQr, @NonNull TextView tvAuthQrExpired, @NonNull TextView tv2faCode, @NonNull ImageView ivCopyAuth2f, @NonNull TextView tvAuth2fNext) {
    this.rootView = rootView;
    this.auth2fToolbar = auth2fToolbar;
    this.ivAuth2fQr = ivAuth2fQr;
    this.tvAuthQrExpired = tvAuthQrExpired;
    this.tv2faCode = tv2faCode;
    this.ivCopyAuth2f = ivCopyAuth2f;
    this.tvAuth2fNext = tvAuth2fNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuth2fBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuth2fBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding the root to it happens below
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_auth2f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuth2fBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed, e.g.
    // auth2f_copy when the copy icon is missing.
    missingId: {
      id = R.id.auth2f_toolbar;
      BaseToolbar auth2fToolbar = ViewBindings.findChildViewById(rootView, id);
      if (auth2fToolbar == null) {
        break missingId;
      }
      id = R.id.auth2f_qr;
      ImageView ivAuth2fQr = ViewBindings.findChildViewById(rootView, id);
      if (ivAuth2fQr == null) {
        break missingId;
      }
      id = R.id.auth2f_qr_expired;
      TextView tvAuthQrExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthQrExpired == null) {
        break missingId;
      }
      id = R.id.auth2f_code;
      TextView tv2faCode = ViewBindings.findChildViewById(rootView, id);
      if (tv2faCode == null) {
        break missingId;
      }
      id = R.id.auth2f_copy;
      ImageView ivCopyAuth2f = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyAuth2f == null) {
        break missingId;
      }
      id = R.id.auth2f_next;
      TextView tvAuth2fNext = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth2fNext == null) {
        break missingId;
      }
      // Reached only when all six lookups found a view; the root must also be a LinearLayout or
      // the cast throws.
      return new ActivityAuth2fBinding((LinearLayout) rootView, auth2fToolbar, ivAuth2fQr, tvAuthQrExpired, tv2faCode, ivCopyAuth2f, tvAuth2fNext);
    }
    // The numeric id is turned into its full resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see the missing view at bind time rather than at
    // first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
