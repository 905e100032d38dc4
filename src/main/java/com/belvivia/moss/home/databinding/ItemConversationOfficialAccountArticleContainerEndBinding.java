/*
 * Binds a layout whose root is a ChatMessageEndView and exposes no child views, so the binding
 * holds only that root. inflate creates the layout and passes it to bind, which rejects null and
 * casts the root.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;

/** Views of layout/item_conversation_official_account_article_container_end.xml. */
public final class ItemConversationOfficialAccountArticleContainerEndBinding implements ViewBinding {
  public final ChatMessageEndView rootView;

  private ItemConversationOfficialAccountArticleContainerEndBinding(ChatMessageEndView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ChatMessageEndView getRoot() {
    return rootView;
  }

  public static ItemConversationOfficialAccountArticleContainerEndBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemConversationOfficialAccountArticleContainerEndBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params.
    // The root is added by hand below when asked, and the one-argument inflate passes a null
    // parent and false.
    View root = inflater.inflate(R.layout.item_conversation_official_account_article_container_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemConversationOfficialAccountArticleContainerEndBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemConversationOfficialAccountArticleContainerEndBinding((ChatMessageEndView) rootView);
  }
}
