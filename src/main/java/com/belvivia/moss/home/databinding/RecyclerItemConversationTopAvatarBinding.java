/*
 * Holds the avatar image of a conversation top row, whose root is a FrameLayout. inflate creates
 * the row and optionally adds it to the parent. bind finds the avatar by id and throws with its
 * resource name when it is absent.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_conversation_top_avatar.xml. */
public final class RecyclerItemConversationTopAvatarBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView itemConversationTopAvatar;

  public RecyclerItemConversationTopAvatarBinding(FrameLayout rootView, ImageView itemConversationTopAvatar) {
    this.rootView = rootView;
    this.itemConversationTopAvatar = itemConversationTopAvatar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row gets no layout params from a parent and is not attached anywhere.
   */
  public static RecyclerItemConversationTopAvatarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerItemConversationTopAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to addView below, so the root
    // view itself, not the parent, is bound. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_conversation_top_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerItemConversationTopAvatarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_conversation_top_avatar;
      ImageView itemConversationTopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemConversationTopAvatar == null) {
        break missingId;
      }
      // Throws ClassCastException if the given root is not a FrameLayout.
      return new RecyclerItemConversationTopAvatarBinding((FrameLayout) rootView, itemConversationTopAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
