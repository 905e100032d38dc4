/*
 * Binds a layout made of a single ImageView: bind casts the same view twice, so rootView and image
 * are one object; a null view throws NullPointerException and any other view type throws
 * ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {

  public final ImageView rootView;

  public final ImageView image;

  public ImagePairBinding(ImageView rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static ImagePairBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImagePairBinding((ImageView) rootView, (ImageView) rootView);
  }
}
