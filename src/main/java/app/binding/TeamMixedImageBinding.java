/*
 * Binds the team mixed-image row: a content ConstraintLayout, a CardView container, and a
 * LottieAnimationView that shows the image. bind looks up the three children by ID and hands them
 * to the constructor. The constructor exposes the container under two fields, imageContainer and
 * card, which always hold the same CardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.airbnb.lottie.LottieAnimationView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_team_mixed_image.xml. */
public final class TeamMixedImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final CardView imageContainer;

  public final LottieAnimationView imageView;

  /** The card around the image, under the name the image callbacks use. */
  public final CardView card;

  /**
   * card is not a constructor parameter; it is always set from imageContainer, so the two fields
   * cannot diverge.
   */
  public TeamMixedImageBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, CardView imageContainer, LottieAnimationView imageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageContainer = imageContainer;
    this.card = imageContainer;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TeamMixedImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TeamMixedImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_team_mixed_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TeamMixedImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.team_mixed_image_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.team_mixed_image_container;
      // Looked up once; this single CardView fills both imageContainer and card.
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      id = R.id.iv_team_mixed_image;
      // The image is declared as LottieAnimationView, so the ID must map to that class or the
      // assignment throws ClassCastException.
      LottieAnimationView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout; another root type throws ClassCastException rather
      // than the missing-view exception.
      return new TeamMixedImageBinding((ConstraintLayout) rootView, contentLayout, imageContainer, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
