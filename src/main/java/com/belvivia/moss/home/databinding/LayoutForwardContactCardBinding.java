/*
 * Binds the avatar, name and tag views of a forward contact card that is inflated straight into a
 * caller's ViewGroup. The binding's root is that parent, not a new view, so getRoot returns the
 * container that was passed in.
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

/** Views of layout/layout_forward_contact_card.xml. */
public final class LayoutForwardContactCardBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final ImageView contactAvatar;

  public final TextView contactName;

  public final TextView contactTag;

  public LayoutForwardContactCardBinding(ViewGroup rootView, ImageView contactAvatar, TextView contactName, TextView contactTag) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactName = contactName;
    this.contactTag = contactTag;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * A parent is required because inflate(resource, parent) adds the layout's views to it directly,
   * and bind then searches that parent.
   */
  public static LayoutForwardContactCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_forward_contact_card, parent);
    return bind(parent);
  }

  public static LayoutForwardContactCardBinding bind(View rootView) {
    int id;
    // The lookups run avatar, name, tag; the first one that is missing leaves its id here and
    // jumps to the exception.
    missingId: {
      id = R.id.forward_contact_card_avatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }
      id = R.id.forward_contact_card_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }
      id = R.id.forward_contact_card_tag;
      TextView contactTag = ViewBindings.findChildViewById(rootView, id);
      if (contactTag == null) {
        break missingId;
      }
      // The root is cast to ViewGroup, so bind throws ClassCastException when it is given a view
      // that is not a container.
      return new LayoutForwardContactCardBinding((ViewGroup) rootView, contactAvatar, contactName, contactTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
