/*
 * Keeps typed references to the notification layout: a toolbar, three CommonItemView rows and a
 * text view under a LinearLayout root. inflate produces the tree and calls bind, which looks up
 * the five IDs in field order and builds the binding only when every one exists. The first missing
 * ID ends the search with a NullPointerException that names it. The class exposes the views as
 * final public fields and adds no behaviour of its own.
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
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_notification.xml. */
public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * Its declared type must match the cast in bind, so changing the layout's root element also
   * requires changing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar notificationToolbar;

  @NonNull
  public final CommonItemView notificationShowText;

  @NonNull
  public final CommonItemView notificationSetting;

  @NonNull
  public final TextView notificationBatteryHint;

  @NonNull
  public final CommonItemView notificationBatterySetting;

  /**
   * notificationShowText, notificationSetting and notificationBatterySetting share a type, so the
   * compiler cannot catch swapped positions; bind passes them in parameter order.
   */
  public ActivityNotificationBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar notificationToolbar, @NonNull CommonItemView notificationShowText, @NonNull CommonItemView notificationSetting, @NonNull TextView notificationBatteryHint, @NonNull CommonItemView notificationBatterySetting) {
    this.rootView = rootView;
    this.notificationToolbar = notificationToolbar;
    this.notificationShowText = notificationShowText;
    this.notificationSetting = notificationSetting;
    this.notificationBatteryHint = notificationBatteryHint;
    this.notificationBatterySetting = notificationBatterySetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching, when asked for,
    // happens next.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notification_toolbar;
      BaseToolbar notificationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationToolbar == null) {
        break missingId;
      }
      id = R.id.notification_show_text;
      CommonItemView notificationShowText = ViewBindings.findChildViewById(rootView, id);
      if (notificationShowText == null) {
        break missingId;
      }
      id = R.id.notification_setting;
      CommonItemView notificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (notificationSetting == null) {
        break missingId;
      }
      // For example, with notification_battery_hint missing, the earlier lookups succeed, id stays
      // at this ID, and notification_battery_setting is never searched.
      id = R.id.notification_battery_hint;
      TextView notificationBatteryHint = ViewBindings.findChildViewById(rootView, id);
      if (notificationBatteryHint == null) {
        break missingId;
      }
      id = R.id.notification_battery_setting;
      CommonItemView notificationBatterySetting = ViewBindings.findChildViewById(rootView, id);
      if (notificationBatterySetting == null) {
        break missingId;
      }
      return new ActivityNotificationBinding((LinearLayout) rootView, notificationToolbar, notificationShowText, notificationSetting, notificationBatteryHint, notificationBatterySetting);
    }
    // The message uses the resource name, not the number, so the failing ID is readable in the
    // stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
