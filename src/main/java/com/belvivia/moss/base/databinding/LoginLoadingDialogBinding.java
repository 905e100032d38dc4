/*
 * Binds the loading animation and its caption for the login loading dialog. Unlike the toolbar
 * bindings, this layout has its own FrameLayout root, which inflation creates and which is added
 * to a parent only on request.
 */
package com.belvivia.moss.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_login_loading_dialog.xml. */
public final class LoginLoadingDialogBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final LottieAnimationView loadingLottie;

  public final TextView loadingText;

  public LoginLoadingDialogBinding(FrameLayout rootView, LottieAnimationView loadingLottie, TextView loadingText) {
    this.rootView = rootView;
    this.loadingLottie = loadingLottie;
    this.loadingText = loadingText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to take layout parameters from.
   */
  public static LoginLoadingDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoginLoadingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given, so the parent only supplies
    // layout parameters; attaching is a separate addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginLoadingDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }
      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so bind expects the layout's own root view, not a
      // container that holds it.
      return new LoginLoadingDialogBinding((FrameLayout) rootView, loadingLottie, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
