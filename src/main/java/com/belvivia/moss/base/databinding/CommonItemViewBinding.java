/*
 * Finds the title, content text and switch of a common settings item under the view the item
 * layout was inflated into, and keeps them as public fields.
 */
package com.belvivia.moss.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_common_item.xml. */
public final class CommonItemViewBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final TextView commonItemTitle;

  public final TextView commonItemContent;

  public final SwitchCompat commonItemSwitch;

  public CommonItemViewBinding(ViewGroup rootView, TextView commonItemTitle, TextView commonItemContent, SwitchCompat commonItemSwitch) {
    this.rootView = rootView;
    this.commonItemTitle = commonItemTitle;
    this.commonItemContent = commonItemContent;
    this.commonItemSwitch = commonItemSwitch;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * Adds the layout's views to parent, which must be non-null, then binds from parent itself, so
   * getRoot returns the caller's own ViewGroup rather than a new view.
   */
  public static CommonItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_common_item, parent);
    return bind(parent);
  }

  public static CommonItemViewBinding bind(View rootView) {
    int id;
    // The labelled block exits on the first missing view with id still set to it, and the code
    // after the block turns that id into a resource name for the NullPointerException message.
    missingId: {
      id = R.id.common_item_title;
      TextView commonItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonItemTitle == null) {
        break missingId;
      }
      id = R.id.common_item_content;
      TextView commonItemContent = ViewBindings.findChildViewById(rootView, id);
      if (commonItemContent == null) {
        break missingId;
      }
      id = R.id.common_item_switch;
      SwitchCompat commonItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commonItemSwitch == null) {
        break missingId;
      }
      // The switch is found as a SwitchCompat, so the layout must use that class for
      // common_item_switch, and the root is kept as the ViewGroup it was bound from.
      return new CommonItemViewBinding((ViewGroup) rootView, commonItemTitle, commonItemContent, commonItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
