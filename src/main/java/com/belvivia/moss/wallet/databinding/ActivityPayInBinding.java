/*
 * Binds the pay-in screen, whose root is a LinearLayoutCompat holding a toolbar and two
 * AppCompatTextView fields for the address and the options. inflate delegates to bind, which
 * requires all three children and builds the binding from them. getRoot returns the compat type,
 * so callers get a LinearLayoutCompat without casting.
 */
package com.belvivia.moss.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_pay_in.xml. */
public final class ActivityPayInBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final AppCompatTextView payInAddress;

  @NonNull
  public final AppCompatTextView payInOptions;

  public ActivityPayInBinding(@NonNull LinearLayoutCompat rootView, @NonNull BaseToolbar toolbar, @NonNull AppCompatTextView payInAddress, @NonNull AppCompatTextView payInOptions) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.payInAddress = payInAddress;
    this.payInOptions = payInOptions;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached separately below, so
    // bind receives the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_pay_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This toolbar uses the plain id toolbar rather than a screen-prefixed one; the search stays
      // under rootView, so it resolves within this layout only.
      id = R.id.toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.pay_in_address;
      AppCompatTextView payInAddress = ViewBindings.findChildViewById(rootView, id);
      if (payInAddress == null) {
        break missingId;
      }
      // If the options view is missing, the toolbar and address were already found, id holds
      // R.id.pay_in_options, and the message names that id.
      id = R.id.pay_in_options;
      AppCompatTextView payInOptions = ViewBindings.findChildViewById(rootView, id);
      if (payInOptions == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayoutCompat; that class does not extend
      // LinearLayout, so a plain LinearLayout root would fail here.
      return new ActivityPayInBinding((LinearLayoutCompat) rootView, toolbar, payInAddress, payInOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
