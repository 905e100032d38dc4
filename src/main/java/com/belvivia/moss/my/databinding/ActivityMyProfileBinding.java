/*
 * Keeps typed references to the profile layout (four CommonItemView rows, an ImageView, a
 * FrameLayout and a toolbar) under a LinearLayout root. inflate builds the tree and hands it to
 * bind, which searches the my_profile_ IDs in alphabetical order. The binding is built only if all
 * seven are found. Field names drop the my_profile_ prefix, so bio is bound to my_profile_bio and
 * toolbar to my_profile_toolbar.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/activity_my_profile.xml. */
public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * bind casts to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonItemView bio;

  @NonNull
  public final CommonItemView gender;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final CommonItemView region;

  @NonNull
  public final BaseToolbar toolbar;

  @NonNull
  public final CommonItemView username;

  /**
   * Four arguments share the CommonItemView type, so misordering bio, gender, region and username
   * compiles silently; bind passes them in this parameter order.
   */
  public ActivityMyProfileBinding(@NonNull LinearLayout rootView, @NonNull CommonItemView bio, @NonNull CommonItemView gender, @NonNull ImageView photo, @NonNull FrameLayout photoContainer, @NonNull CommonItemView region, @NonNull BaseToolbar toolbar, @NonNull CommonItemView username) {
    this.rootView = rootView;
    this.bio = bio;
    this.gender = gender;
    this.photo = photo;
    this.photoContainer = photoContainer;
    this.region = region;
    this.toolbar = toolbar;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the profile root even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // If both my_profile_photo and my_profile_region are missing, the search stops at
    // my_profile_photo, since photo precedes region, and only that name is reported.
    missingId: {
      id = R.id.my_profile_bio;
      CommonItemView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }
      id = R.id.my_profile_gender;
      CommonItemView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }
      id = R.id.my_profile_photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }
      id = R.id.my_profile_photo_container;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }
      id = R.id.my_profile_region;
      CommonItemView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }
      id = R.id.my_profile_toolbar;
      BaseToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.my_profile_username;
      CommonItemView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }
      return new ActivityMyProfileBinding((LinearLayout) rootView, bio, gender, photo, photoContainer, region, toolbar, username);
    }
    // Converts the numeric ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
