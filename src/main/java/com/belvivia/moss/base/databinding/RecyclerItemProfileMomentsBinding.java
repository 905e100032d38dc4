/*
 * Binds an inflated row layout to its two typed child views, which bind looks up by ID once and
 * then holds in final fields. bind fails fast, so a layout missing either child breaks at bind
 * time rather than on first use.
 */
package com.belvivia.moss.base.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of a moments preview row on a profile: the video cover and the animated image. */
public final class RecyclerItemProfileMomentsBinding implements ViewBinding {
  public final View rootView;

  public final ImageView playerImage;

  public final LottieAnimationView animationView;

  public RecyclerItemProfileMomentsBinding(View rootView, ImageView playerImage, LottieAnimationView animationView) {
    this.rootView = rootView;
    this.playerImage = playerImage;
    this.animationView = animationView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerItemProfileMomentsBinding bind(View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path. id keeps the last ID tried,
    // so the message names the view that was not found, for example animation_view when only
    // player_image exists.
    missingId: {
      id = R.id.player_image;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }
      return new RecyclerItemProfileMomentsBinding((View) rootView, playerImage, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
