/*
 * Binds the image, title and description views of a message text preview, inflated into a caller's
 * ViewGroup that also becomes the binding's root. bind builds the binding only when all three
 * children are found by id.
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

/** Views of layout/layout_message_text_preview.xml. */
public final class LayoutMessageTextPreviewBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView descriptionText;

  public LayoutMessageTextPreviewBinding(ViewGroup rootView, ImageView imageView, TextView titleText, TextView descriptionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The parent must be non-null because the preview's views are attached to it and the binding is
   * made from it.
   */
  public static LayoutMessageTextPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_message_text_preview, parent);
    return bind(parent);
  }

  public static LayoutMessageTextPreviewBinding bind(View rootView) {
    int id;
    // The lookups go image, title, description; the first one that fails keeps its id here for the
    // message thrown below.
    missingId: {
      id = R.id.message_preview_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.message_preview_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.message_preview_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      // Casting to ViewGroup means bind throws ClassCastException for a root that cannot hold
      // children.
      return new LayoutMessageTextPreviewBinding((ViewGroup) rootView, imageView, titleText, descriptionText);
    }
    // The missing id's resource name makes the NullPointerException point at the exact absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
