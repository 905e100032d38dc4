package com.belvivia.moss.base.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

/** Views of layout/recycler_item_avatar.xml, whose root is the avatar image itself. */
public final class RecyclerItemAvatarBinding implements ViewBinding {
  public final ImageView rootView;

  public final ImageView avatarImage;

  public RecyclerItemAvatarBinding(ImageView rootView, ImageView avatarImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static RecyclerItemAvatarBinding bind(View rootView) {
    return new RecyclerItemAvatarBinding((ImageView) rootView, (ImageView) rootView);
  }
}
