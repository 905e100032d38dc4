/*
 * Binding works without inflation: the caller passes a view it already has, and the binding keeps
 * that view as its root and the found image as avatarImage.
 */
package com.belvivia.moss.base.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/**
 * Views of layout/recycler_item_avatar.xml (and widget_contact_avatar.xml, the same views): a frame
 * around the avatar image contact_item_avatar. A bare ImageView root is the avatar itself.
 */
public final class RecyclerItemAvatarBinding implements ViewBinding {
  public final View rootView;

  public final ImageView avatarImage;

  public RecyclerItemAvatarBinding(View rootView, ImageView avatarImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerItemAvatarBinding bind(View rootView) {
    // An ImageView root is taken as the avatar even if its id differs; any other root is searched
    // with findViewById, and the result is cast to ImageView.
    ImageView avatar = rootView instanceof ImageView ? (ImageView) rootView
        : (ImageView) rootView.findViewById(R.id.contact_item_avatar);
    if (avatar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contact_item_avatar));
    }
    return new RecyclerItemAvatarBinding(rootView, avatar);
  }
}
