/*
 * Binds the views of the registration layout: avatar, name, region, bio and sex fields, the terms
 * text, the header image and the next button. inflate always goes through bind. bind searches
 * below the root for each of the eight IDs in turn and stops at the first one that is missing,
 * throwing with its name. If all are found it builds the binding around the root.
 */
package com.belvivia.moss.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_register.xml. */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The root view, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etRegion;

  /**
   * Declared as a TextView, so any TextView subclass under this ID is accepted.
   */
  @NonNull
  public final TextView etUserBio;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView eula;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView llTopHeader;

  @NonNull
  public final TextView tvSex;

  public ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext, @NonNull EditText etRegion, @NonNull TextView etUserBio, @NonNull EditText etUserName, @NonNull TextView eula, @NonNull ImageView ivAvatar, @NonNull ImageView llTopHeader, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etRegion = etRegion;
    this.etUserBio = etUserBio;
    this.etUserName = etUserName;
    this.eula = eula;
    this.ivAvatar = ivAvatar;
    this.llTopHeader = llTopHeader;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the root stay unapplied until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand if asked. The binding's root is the layout's
    // own root either way. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The ID of the current lookup. After a failure it names the view that was missing.
    int id;
    // Every failed lookup jumps past the return to the error below. The order of the lookups
    // decides which ID is reported when several are missing.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.et_region;
      EditText etRegion = ViewBindings.findChildViewById(rootView, id);
      if (etRegion == null) {
        break missingId;
      }
      // The lookup is typed to the field. A view under this ID that is not a TextView fails with a
      // ClassCastException at this assignment.
      id = R.id.et_user_bio;
      TextView etUserBio = ViewBindings.findChildViewById(rootView, id);
      if (etUserBio == null) {
        break missingId;
      }
      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }
      id = R.id.eula;
      TextView eula = ViewBindings.findChildViewById(rootView, id);
      if (eula == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.ll_top_header;
      ImageView llTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (llTopHeader == null) {
        break missingId;
      }
      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }
      // Reached only with all eight views found. The root must be a ConstraintLayout, or the cast
      // throws.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnNext, etRegion, etUserBio, etUserName, eula, ivAvatar, llTopHeader, tvSex);
    }
    // The resource name of the missing ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
