/*
 * Looks up the four views of the edit toolbar layout by ID and holds them as fields. The layout is
 * inflated straight into an existing parent, so the binding's root is that parent, and inflate
 * must be given one.
 */
package com.belvivia.moss.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_base_edit_tooblar.xml. */
public final class BaseEditToolbarBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final TextView toolbarCancel;

  public final TextView toolbarTitle;

  public final TextView toolbarConfirm;

  public final View toolbarDivider;

  public BaseEditToolbarBinding(ViewGroup rootView, TextView toolbarCancel, TextView toolbarTitle, TextView toolbarConfirm, View toolbarDivider) {
    this.rootView = rootView;
    this.toolbarCancel = toolbarCancel;
    this.toolbarTitle = toolbarTitle;
    this.toolbarConfirm = toolbarConfirm;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * Inflating with a non-null parent attaches the layout's views to it, so bind then searches the
   * parent itself; a null parent is rejected up front with a NullPointerException that names it.
   */
  public static BaseEditToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_base_edit_tooblar, parent);
    return bind(parent);
  }

  public static BaseEditToolbarBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is absent the break leaves id on that
    // view; e.g. a missing toolbar_confirm gives the resource name of R.id.toolbar_confirm in the
    // message.
    missingId: {
      id = R.id.toolbar_cancel;
      TextView toolbarCancel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCancel == null) {
        break missingId;
      }
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      id = R.id.toolbar_confirm;
      TextView toolbarConfirm = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConfirm == null) {
        break missingId;
      }
      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }
      return new BaseEditToolbarBinding((ViewGroup) rootView, toolbarCancel, toolbarTitle, toolbarConfirm, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
