/*
 * Binds the single tip text of the empty-state layout, which is inflated into a caller's parent
 * that then serves as the root.
 */
package com.belvivia.moss.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_empty_view.xml. */
public final class EmptyViewBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final TextView emptyTip;

  public EmptyViewBinding(ViewGroup rootView, TextView emptyTip) {
    this.rootView = rootView;
    this.emptyTip = emptyTip;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null, because the layout is attached to it during inflation and then bound
   * from it.
   */
  public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_empty_view, parent);
    return bind(parent);
  }

  /**
   * With only one view, the block either builds the binding or falls through to the error that
   * names empty_tip's resource.
   */
  public static EmptyViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }
      return new EmptyViewBinding((ViewGroup) rootView, emptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
