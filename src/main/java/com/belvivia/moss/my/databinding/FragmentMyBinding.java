/*
 * Binds the views of the fragment_my layout: avatar, user name, bio, and public key text with a
 * copy control. It also holds a profile area, a QR code entry, and service, feedback and settings
 * items built from the project's own widgets. The two inflate overloads create the layout and
 * defer to bind, which walks eleven IDs in a fixed order and keeps each view it finds. bind aborts
 * with a NullPointerException naming the first absent ID, so a binding with its LinearLayout root
 * is made only when all eleven are found.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.CommonItemView;
import com.belvivia.moss.base.widget.CopyView;

/** Views of layout/fragment_my.xml. */
public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so any widget type with the divider_service ID satisfies the lookup.
   */
  @NonNull
  public final View dividerService;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final TextView myBio;

  /**
   * CommonItemView and CopyView come from the project's widget package. The lookups cast what they
   * find to these types, so the layout must use them for these IDs or a ClassCastException
   * follows.
   */
  @NonNull
  public final CommonItemView myFeedback;

  @NonNull
  public final ConstraintLayout myProfile;

  @NonNull
  public final CopyView myPubkeyCopy;

  @NonNull
  public final TextView myPubkeyText;

  @NonNull
  public final LinearLayout myQrCode;

  @NonNull
  public final CommonItemView myService;

  @NonNull
  public final CommonItemView mySettings;

  @NonNull
  public final TextView myUsername;

  /**
   * Takes the root and then eleven views, in the same order as the fields, all marked non-null.
   */
  public FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull View dividerService, @NonNull ImageView myAvatar, @NonNull TextView myBio, @NonNull CommonItemView myFeedback, @NonNull ConstraintLayout myProfile, @NonNull CopyView myPubkeyCopy, @NonNull TextView myPubkeyText, @NonNull LinearLayout myQrCode, @NonNull CommonItemView myService, @NonNull CommonItemView mySettings, @NonNull TextView myUsername) {
    this.rootView = rootView;
    this.dividerService = dividerService;
    this.myAvatar = myAvatar;
    this.myBio = myBio;
    this.myFeedback = myFeedback;
    this.myProfile = myProfile;
    this.myPubkeyCopy = myPubkeyCopy;
    this.myPubkeyText = myPubkeyText;
    this.myQrCode = myQrCode;
    this.myService = myService;
    this.mySettings = mySettings;
    this.myUsername = myUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's root instead of parent, while a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id holds the ID that failed, not the
    // last one that succeeded.
    missingId: {
      id = R.id.divider_service;
      View dividerService = ViewBindings.findChildViewById(rootView, id);
      if (dividerService == null) {
        break missingId;
      }
      id = R.id.my_avatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }
      id = R.id.my_bio;
      TextView myBio = ViewBindings.findChildViewById(rootView, id);
      if (myBio == null) {
        break missingId;
      }
      id = R.id.my_feedback;
      CommonItemView myFeedback = ViewBindings.findChildViewById(rootView, id);
      if (myFeedback == null) {
        break missingId;
      }
      id = R.id.my_profile;
      // my_profile is found as a ConstraintLayout nested somewhere inside the LinearLayout root.
      ConstraintLayout myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }
      id = R.id.my_pubkey_copy;
      CopyView myPubkeyCopy = ViewBindings.findChildViewById(rootView, id);
      if (myPubkeyCopy == null) {
        break missingId;
      }
      id = R.id.my_pubkey_text;
      TextView myPubkeyText = ViewBindings.findChildViewById(rootView, id);
      if (myPubkeyText == null) {
        break missingId;
      }
      id = R.id.my_qr_code;
      LinearLayout myQrCode = ViewBindings.findChildViewById(rootView, id);
      if (myQrCode == null) {
        break missingId;
      }
      id = R.id.my_service;
      CommonItemView myService = ViewBindings.findChildViewById(rootView, id);
      if (myService == null) {
        break missingId;
      }
      id = R.id.my_settings;
      CommonItemView mySettings = ViewBindings.findChildViewById(rootView, id);
      if (mySettings == null) {
        break missingId;
      }
      id = R.id.my_username;
      TextView myUsername = ViewBindings.findChildViewById(rootView, id);
      if (myUsername == null) {
        break missingId;
      }
      // Casts the root to LinearLayout, so calling bind on a view of another type throws
      // ClassCastException here.
      return new FragmentMyBinding((LinearLayout) rootView, dividerService, myAvatar, myBio, myFeedback, myProfile, myPubkeyCopy, myPubkeyText, myQrCode, myService, mySettings, myUsername);
    }
    // Example: if every view except my_username is present, the ten lookups before it succeed, the
    // eleventh breaks, and the message carries my_username's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
