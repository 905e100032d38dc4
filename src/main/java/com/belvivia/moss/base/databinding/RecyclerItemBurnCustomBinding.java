/*
 * Binds a burn option row whose title is a CommonItemView and whose icon is an ImageView, under a
 * LinearLayout root, from a fresh inflation or from an existing row.
 */
package com.belvivia.moss.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.CommonItemView;

/** Views of layout/recycler_item_burn_custom.xml. */
public final class RecyclerItemBurnCustomBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CommonItemView titleView;

  public final ImageView iconView;

  public RecyclerItemBurnCustomBinding(LinearLayout rootView, CommonItemView titleView, ImageView iconView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached row, with no parent.
   */
  public static RecyclerItemBurnCustomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerItemBurnCustomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the row's own root; it is added
    // to parent afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.recycler_item_burn_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title is looked up before the icon, and the first missing one is named in the
   * NullPointerException; a root other than a LinearLayout fails the cast.
   */
  public static RecyclerItemBurnCustomBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_item_burn_custom_title;
      CommonItemView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.recycler_item_burn_custom_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      return new RecyclerItemBurnCustomBinding((LinearLayout) rootView, titleView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
