/*
 * Holds the back button, title, text menu, image menu and divider of the base toolbar, found by ID
 * under a parent that the layout is inflated into. All five views are required, so a layout that
 * lacks one of them, the image menu for example, cannot be bound with this class.
 */
package com.belvivia.moss.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_base_toolbar.xml. */
public final class BaseToolbarBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final ImageView toolbarBack;

  public final TextView toolbarTitle;

  public final TextView toolbarMenu;

  public final ImageView toolbarMenuImg;

  public final View toolbarDivider;

  public BaseToolbarBinding(ViewGroup rootView, ImageView toolbarBack, TextView toolbarTitle, TextView toolbarMenu, ImageView toolbarMenuImg, View toolbarDivider) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarMenu = toolbarMenu;
    this.toolbarMenuImg = toolbarMenuImg;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * There is no parentless form: the layout is attached to parent during inflation and parent
   * becomes the root, so a null parent fails with NullPointerException before anything is
   * inflated.
   */
  public static BaseToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_base_toolbar, parent);
    return bind(parent);
  }

  public static BaseToolbarBinding bind(View rootView) {
    int id;
    // Views are checked in declaration order, and the first missing one ends the search; id is set
    // before each lookup, so the thrown message resolves that view's resource name, e.g. with
    // toolbar_menu_img absent, the message ends with that entry's resource name.
    missingId: {
      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      id = R.id.toolbar_menu;
      TextView toolbarMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }
      id = R.id.toolbar_menu_img;
      ImageView toolbarMenuImg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuImg == null) {
        break missingId;
      }
      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }
      return new BaseToolbarBinding((ViewGroup) rootView, toolbarBack, toolbarTitle, toolbarMenu, toolbarMenuImg, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
