/*
 * Binds a sticky header row whose whole layout is one TextView, so the binding exposes just that
 * view as its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_home_sticky.xml. */
public final class RecyclerItemHomeStickyBinding implements ViewBinding {
  public final TextView rootView;

  public RecyclerItemHomeStickyBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static RecyclerItemHomeStickyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerItemHomeStickyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_home_sticky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookups happen here. bind only rejects a null root with NullPointerException and
   * casts it, throwing ClassCastException if the view is not a TextView.
   */
  public static RecyclerItemHomeStickyBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RecyclerItemHomeStickyBinding((TextView) rootView);
  }
}
