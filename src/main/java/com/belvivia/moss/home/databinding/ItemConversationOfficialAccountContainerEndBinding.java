/*
 * Binds a layout whose root is a ChatMessageEndView and whose children are not bound, so getRoot
 * is all it offers. inflate builds the layout and passes the new root to bind, which checks it and
 * casts it.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;

/** Views of layout/item_conversation_official_account_container_end.xml. */
public final class ItemConversationOfficialAccountContainerEndBinding implements ViewBinding {
  public final ChatMessageEndView rootView;

  private ItemConversationOfficialAccountContainerEndBinding(ChatMessageEndView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ChatMessageEndView getRoot() {
    return rootView;
  }

  public static ItemConversationOfficialAccountContainerEndBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemConversationOfficialAccountContainerEndBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the parent gives only layout params; addView below
    // attaches it when attachToParent is set.
    View root = inflater.inflate(R.layout.item_conversation_official_account_container_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemConversationOfficialAccountContainerEndBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is some other view.
    return new ItemConversationOfficialAccountContainerEndBinding((ChatMessageEndView) rootView);
  }
}
