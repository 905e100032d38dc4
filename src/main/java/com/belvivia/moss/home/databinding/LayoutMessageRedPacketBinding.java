/*
 * Binds the icon, note and status views of a red packet message layout that is inflated into a
 * caller's ViewGroup, which becomes the binding's root. The layout's views are added to the parent
 * rather than returned as a new view, so a parent is always required.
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

/** Views of layout/layout_message_red_packet.xml. */
public final class LayoutMessageRedPacketBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final ImageView iconView;

  public final TextView noteText;

  public final TextView statusText;

  public LayoutMessageRedPacketBinding(ViewGroup rootView, ImageView iconView, TextView noteText, TextView statusText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.noteText = noteText;
    this.statusText = statusText;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * A null parent is refused up front, since inflate(resource, parent) attaches the views to it
   * and bind searches it next.
   */
  public static LayoutMessageRedPacketBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_message_red_packet, parent);
    return bind(parent);
  }

  public static LayoutMessageRedPacketBinding bind(View rootView) {
    int id;
    // The lookups run icon, note, status; a miss leaves that id in id and skips the constructor.
    missingId: {
      id = R.id.message_red_packet_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.message_red_packet_note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.message_red_packet_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      // The root is cast to ViewGroup, so passing a non-container view throws ClassCastException.
      return new LayoutMessageRedPacketBinding((ViewGroup) rootView, iconView, noteText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
