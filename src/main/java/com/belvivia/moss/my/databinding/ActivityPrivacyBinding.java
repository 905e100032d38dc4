/*
 * Keeps typed references to the privacy layout's toolbar and one CommonItemView row under a
 * LinearLayout root. inflate creates the views and calls bind, which resolves my_settings_privacy
 * and then my_settings_blocks. bind throws a NullPointerException naming the first of the two that
 * is absent.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_privacy.xml. */
public final class ActivityPrivacyBinding implements ViewBinding {
  /**
   * bind casts to LinearLayout, so another root element makes binding fail with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar mySettingsPrivacy;

  @NonNull
  public final CommonItemView mySettingsBlocks;

  public ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar mySettingsPrivacy, @NonNull CommonItemView mySettingsBlocks) {
    this.rootView = rootView;
    this.mySettingsPrivacy = mySettingsPrivacy;
    this.mySettingsBlocks = mySettingsBlocks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done separately so the return value
    // stays the inflated root.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the view that was not found.
    missingId: {
      id = R.id.my_settings_privacy;
      BaseToolbar mySettingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (mySettingsPrivacy == null) {
        break missingId;
      }
      id = R.id.my_settings_blocks;
      CommonItemView mySettingsBlocks = ViewBindings.findChildViewById(rootView, id);
      if (mySettingsBlocks == null) {
        break missingId;
      }
      return new ActivityPrivacyBinding((LinearLayout) rootView, mySettingsPrivacy, mySettingsBlocks);
    }
    // getResourceName throws Resources.NotFoundException for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
