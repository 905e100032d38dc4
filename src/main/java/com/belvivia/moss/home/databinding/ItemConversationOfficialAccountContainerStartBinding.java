/*
 * Binds a layout whose root is a ChatMessageStartView and exposes no children, so the binding
 * holds only that root. The inflate methods create the layout and pass it to bind, which rejects
 * null and casts it.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.home.widget.ChatMessageStartView;

/** Views of layout/item_conversation_official_account_container_start.xml. */
public final class ItemConversationOfficialAccountContainerStartBinding implements ViewBinding {
  public final ChatMessageStartView rootView;

  private ItemConversationOfficialAccountContainerStartBinding(ChatMessageStartView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ChatMessageStartView getRoot() {
    return rootView;
  }

  public static ItemConversationOfficialAccountContainerStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemConversationOfficialAccountContainerStartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent's layout params are applied without attaching the root; the optional addView
    // below does that, and a null parent with false skips both.
    View root = inflater.inflate(R.layout.item_conversation_official_account_container_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemConversationOfficialAccountContainerStartBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another class fails here with ClassCastException.
    return new ItemConversationOfficialAccountContainerStartBinding((ChatMessageStartView) rootView);
  }
}
