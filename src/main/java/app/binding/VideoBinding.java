/*
 * Binds a ConstraintLayout root holding a video icon and a duration text, each found by ID. bind
 * takes the root already typed as ConstraintLayout, so no cast is needed. It checks the icon
 * first, then the duration, and the first one absent ends binding with a NullPointerException
 * naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.app.android.R;

public final class VideoBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final ImageView videoIcon;

  public final TextView durationText;

  public VideoBinding(
      ConstraintLayout rootView,
      ImageView videoIcon,
      TextView durationText
  ) {
    this.rootView = rootView;
    this.videoIcon = videoIcon;
    this.durationText = durationText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VideoBinding bind(ConstraintLayout rootView) {
    int id;
    missingId: {
      id = R.id.conversation_video;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Checked only after the icon is found; if both are missing, the error names
      // conversation_video.
      id = R.id.conversation_video_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // Reached only when both views exist, so neither field is null.
      return new VideoBinding(rootView, videoIcon, durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
