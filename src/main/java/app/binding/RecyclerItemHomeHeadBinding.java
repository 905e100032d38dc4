/*
 * Binds the home-list header row, a FrameLayout holding a search text view. bind looks up that one
 * child by ID and wraps it with the root, or throws NullPointerException naming home_head_search
 * when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/recycler_item_home_head.xml. */
public final class RecyclerItemHomeHeadBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView etSearch;

  public RecyclerItemHomeHeadBinding(FrameLayout rootView, TextView etSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RecyclerItemHomeHeadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerItemHomeHeadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_home_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerItemHomeHeadBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.home_head_search;
      // findChildViewById searches all descendants of the root but not the root itself, so the
      // search view may be nested deeper inside the FrameLayout.
      TextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      // The root cast requires a FrameLayout at the top of the layout, or ClassCastException is
      // thrown.
      return new RecyclerItemHomeHeadBinding((FrameLayout) rootView, etSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
