/*
 * Wraps the conversation-module more item, a layout made of one TextView, for use as a recycler
 * item; that text view is both the root and the title.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_conversation_module_more.xml. */
public final class RecyclerItemConversationModuleMoreBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView titleView;

  public RecyclerItemConversationModuleMoreBinding(TextView rootView, TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static RecyclerItemConversationModuleMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent only provides layout parameters and the caller stays
   * responsible for adding the view. That is what a RecyclerView adapter needs, since the
   * RecyclerView attaches item views itself.
   */
  public static RecyclerItemConversationModuleMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_conversation_module_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerItemConversationModuleMoreBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // rootView and titleView end up as the same object; there is no separate title child.
    return new RecyclerItemConversationModuleMoreBinding((TextView) rootView, (TextView) rootView);
  }
}
