/*
 * Binds a divider row whose layout is a single plain View, exposing only the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_home_divider.xml. */
public final class RecyclerItemHomeDividerBinding implements ViewBinding {
  public final View rootView;

  public RecyclerItemHomeDividerBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerItemHomeDividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, the addView call below throws
   * NullPointerException.
   */
  public static RecyclerItemHomeDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_home_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the message rootView on a null root; any non-null view is
   * accepted, because the cast to View cannot fail.
   */
  public static RecyclerItemHomeDividerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RecyclerItemHomeDividerBinding((View) rootView);
  }
}
