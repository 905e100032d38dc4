/*
 * Binds a ConstraintLayout root holding an image view and a text view, each found by ID. bind
 * checks the image first and then the text, and the first one absent ends binding with a
 * NullPointerException naming its ID. The root is cast only when both exist.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;

public final class ShareImageBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  /**
   * Holds the view with ID share_message_image.
   */
  public final AppCompatImageView imageAvatar;

  /**
   * Holds the view with ID share_message_video_duration.
   */
  public final TextView imageMask;

  public ShareImageBinding(
      ConstraintLayout rootView,
      AppCompatImageView imageAvatar,
      TextView imageMask
  ) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.imageMask = imageMask;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShareImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.share_message_image;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      // Checked only after the image is found; if both are missing, the error names
      // share_message_image.
      id = R.id.share_message_video_duration;
      TextView imageMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMask == null) {
        break missingId;
      }

      return new ShareImageBinding((ConstraintLayout) rootView, imageAvatar,
          imageMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
