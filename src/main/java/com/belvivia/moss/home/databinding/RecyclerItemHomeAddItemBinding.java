/*
 * Binds the home list's add item, whose layout is a single TextView that is itself the root.
 * inflate optionally attaches it to a parent, and bind only wraps the given view.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_home_add_item.xml. */
public final class RecyclerItemHomeAddItemBinding implements ViewBinding {
  public final TextView rootView;

  public RecyclerItemHomeAddItemBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static RecyclerItemHomeAddItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerItemHomeAddItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_home_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no children to look up, so a null root is the only failure checked. A root that is
   * not a TextView throws ClassCastException at the cast.
   */
  public static RecyclerItemHomeAddItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RecyclerItemHomeAddItemBinding((TextView) rootView);
  }
}
