/*
 * Holds the views of the about screen's layout. inflate builds the view tree detached, adds it to
 * a parent only on request, and passes it to bind. bind looks up each required child by id, in
 * layout order, and throws at the first one missing, so a binding is only ever built with all of
 * its fields set.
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

/** Views of layout/activity_about.xml. */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseToolbar aboutToolbar;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final LinearLayout upgradeButton;

  @NonNull
  public final TextView upgradeView;

  /**
   * Takes views that have already been found; bind is the path that checks they exist.
   */
  public ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull BaseToolbar aboutToolbar, @NonNull TextView aboutVersion, @NonNull LinearLayout upgradeButton, @NonNull TextView upgradeView) {
    this.rootView = rootView;
    this.aboutToolbar = aboutToolbar;
    this.aboutVersion = aboutVersion;
    this.upgradeButton = upgradeButton;
    this.upgradeView = upgradeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false and added by hand afterwards, so the same root comes back
    // either way; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the missing view.
    int id;
    // Labeled block: any missing view breaks out to the error below, while success returns from
    // inside it.
    missingId: {
      id = R.id.about_toolbar;
      BaseToolbar aboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbar == null) {
        break missingId;
      }
      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }
      id = R.id.upgrade_button;
      LinearLayout upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }
      id = R.id.upgrade_view;
      TextView upgradeView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeView == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutToolbar, aboutVersion, upgradeButton, upgradeView);
    }
    // Turns the id into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
