/*
 * Keeps typed references to the general settings layout: a toolbar, three CommonItemView rows and
 * a switch under a LinearLayout root. inflate produces the view tree and passes it to bind, which
 * resolves the five children in declaration order. The binding is built only when every child is
 * present. A missing ID is reported by resource name through a NullPointerException, so a layout
 * that drops or renames one of these IDs fails at bind time rather than at first use.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_general.xml. */
public final class ActivityGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar mySettingsGeneral;

  @NonNull
  public final CommonItemView mySettingsGeneralLanguage;

  /**
   * The three CommonItemView fields share one type, so the constructor accepts them in any order;
   * callers must keep the language, dark mode and text size positions as bind passes them.
   */
  @NonNull
  public final CommonItemView mySettingsGeneralDarkMode;

  @NonNull
  public final CommonItemView mySettingsGeneralTextSize;

  @NonNull
  public final SwitchCompat btnSwitch;

  public ActivityGeneralBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar mySettingsGeneral, @NonNull CommonItemView mySettingsGeneralLanguage, @NonNull CommonItemView mySettingsGeneralDarkMode, @NonNull CommonItemView mySettingsGeneralTextSize, @NonNull SwitchCompat btnSwitch) {
    this.rootView = rootView;
    this.mySettingsGeneral = mySettingsGeneral;
    this.mySettingsGeneralLanguage = mySettingsGeneralLanguage;
    this.mySettingsGeneralDarkMode = mySettingsGeneralDarkMode;
    this.mySettingsGeneralTextSize = mySettingsGeneralTextSize;
    this.btnSwitch = btnSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_general, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralBinding bind(@NonNull View rootView) {
    int id;
    // For example, if my_settings_general_text_size is missing, id holds that ID at the break and
    // btn_switch is never looked up.
    missingId: {
      id = R.id.my_settings_general;
      BaseToolbar mySettingsGeneral = ViewBindings.findChildViewById(rootView, id);
      if (mySettingsGeneral == null) {
        break missingId;
      }
      id = R.id.my_settings_general_language;
      CommonItemView mySettingsGeneralLanguage = ViewBindings.findChildViewById(rootView, id);
      if (mySettingsGeneralLanguage == null) {
        break missingId;
      }
      id = R.id.my_settings_general_dark_mode;
      CommonItemView mySettingsGeneralDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (mySettingsGeneralDarkMode == null) {
        break missingId;
      }
      id = R.id.my_settings_general_text_size;
      CommonItemView mySettingsGeneralTextSize = ViewBindings.findChildViewById(rootView, id);
      if (mySettingsGeneralTextSize == null) {
        break missingId;
      }
      id = R.id.btn_switch;
      SwitchCompat btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }
      return new ActivityGeneralBinding((LinearLayout) rootView, mySettingsGeneral, mySettingsGeneralLanguage, mySettingsGeneralDarkMode, mySettingsGeneralTextSize, btnSwitch);
    }
    // getResourceName resolves id against the root's resources; an ID unknown there throws
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
