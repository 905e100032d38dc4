/*
 * Keeps typed references to the views of the dark mode layout: a toolbar, a switch and two text
 * views beneath a LinearLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind searches for each required child by ID in field order and builds the binding only
 * when all four exist. A missing child stops the search and raises a NullPointerException naming
 * that ID, and the final fields tie one instance to one inflated tree.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_dark_mode.xml. */
public final class ActivityDarkModeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so any other root type
   * fails with a ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar darkModeToolbar;

  @NonNull
  public final SwitchCompat autoSwitch;

  @NonNull
  public final TextView darkModeLight;

  @NonNull
  public final TextView darkModeNight;

  public ActivityDarkModeBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar darkModeToolbar, @NonNull SwitchCompat autoSwitch, @NonNull TextView darkModeLight, @NonNull TextView darkModeNight) {
    this.rootView = rootView;
    this.darkModeToolbar = darkModeToolbar;
    this.autoSwitch = autoSwitch;
    this.darkModeLight = darkModeLight;
    this.darkModeNight = darkModeNight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; passing false keeps the return value as the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_dark_mode, parent, false);
    if (attachToParent) {
      // Called on parent without a check, so passing attachToParent as true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the first view not
    // found; if auto_switch is absent, dark_mode_light and dark_mode_night are never searched.
    missingId: {
      id = R.id.dark_mode_toolbar;
      BaseToolbar darkModeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (darkModeToolbar == null) {
        break missingId;
      }
      id = R.id.auto_switch;
      SwitchCompat autoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSwitch == null) {
        break missingId;
      }
      id = R.id.dark_mode_light;
      TextView darkModeLight = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLight == null) {
        break missingId;
      }
      id = R.id.dark_mode_night;
      TextView darkModeNight = ViewBindings.findChildViewById(rootView, id);
      if (darkModeNight == null) {
        break missingId;
      }
      return new ActivityDarkModeBinding((LinearLayout) rootView, darkModeToolbar, autoSwitch, darkModeLight, darkModeNight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
