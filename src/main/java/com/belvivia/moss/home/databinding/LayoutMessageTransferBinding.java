/*
 * Holds the icon, amount and status views of the transfer layout for direct access. inflate adds
 * the layout's views to a required parent and then binds that parent, so the parent itself is the
 * root. bind looks each child up by id and fails with the resource name of the first one it cannot
 * find.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_message_transfer.xml. */
public final class LayoutMessageTransferBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final ImageView iconView;

  public final TextView amountText;

  public final TextView statusText;

  public LayoutMessageTransferBinding(ViewGroup rootView, ImageView iconView, TextView amountText, TextView statusText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.amountText = amountText;
    this.statusText = statusText;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null, because the layout is attached into it at once and the views are then
   * found under it.
   */
  public static LayoutMessageTransferBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_message_transfer, parent);
    return bind(parent);
  }

  public static LayoutMessageTransferBinding bind(View rootView) {
    int id;
    // A break leaves this block with id still set to the view that was not found, and the lines
    // after the block turn that id into the error.
    missingId: {
      id = R.id.message_transfer_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.message_transfer_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.message_transfer_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      return new LayoutMessageTransferBinding((ViewGroup) rootView, iconView, amountText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
