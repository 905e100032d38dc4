/*
 * Binds the avatar and info views of a forward group card, which is inflated directly into the
 * caller's ViewGroup; that ViewGroup becomes the binding's root.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_forward_group_card.xml. */
public final class LayoutForwardGroupCardBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final ImageView groupCardAvatar;

  public final TextView groupCardInfo;

  public LayoutForwardGroupCardBinding(ViewGroup rootView, ImageView groupCardAvatar, TextView groupCardInfo) {
    this.rootView = rootView;
    this.groupCardAvatar = groupCardAvatar;
    this.groupCardInfo = groupCardInfo;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected before inflating, because the card's views are added to it and bind
   * searches it afterwards.
   */
  public static LayoutForwardGroupCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_forward_group_card, parent);
    return bind(parent);
  }

  public static LayoutForwardGroupCardBinding bind(View rootView) {
    int id;
    // The avatar is looked up before the info view, so when both are absent the exception names
    // the avatar id.
    missingId: {
      id = R.id.forward_group_card_avatar;
      ImageView groupCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupCardAvatar == null) {
        break missingId;
      }
      id = R.id.forward_group_card_info;
      TextView groupCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupCardInfo == null) {
        break missingId;
      }
      // bind casts its root to ViewGroup, so a plain View throws ClassCastException.
      return new LayoutForwardGroupCardBinding((ViewGroup) rootView, groupCardAvatar, groupCardInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
