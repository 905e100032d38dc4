/*
 * Holds the views of the quoted-message layout: the quote and content texts, an alternate text,
 * and an official account row with its image and text. inflate attaches the layout to a required
 * parent and binds that parent. bind resolves the six children by id in field order and throws
 * with the resource name of the first one missing, so a binding is never built with a null view.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.ClearTextView;

/** Views of layout/layout_quoted_message.xml. */
public final class LayoutQuotedMessageBinding implements ViewBinding {
  public final ViewGroup rootView;

  public final ClearTextView quoteText;

  public final ClearTextView contentText;

  public final TextView alternateText;

  /**
   * Container of the official account row; quoteImage and quoteOfficeText are looked up from the
   * root, not through this layout.
   */
  public final LinearLayout quoteOfficeLayout;

  public final ImageView quoteImage;

  public final TextView quoteOfficeText;

  public LayoutQuotedMessageBinding(ViewGroup rootView, ClearTextView quoteText, ClearTextView contentText, TextView alternateText, LinearLayout quoteOfficeLayout, ImageView quoteImage, TextView quoteOfficeText) {
    this.rootView = rootView;
    this.quoteText = quoteText;
    this.contentText = contentText;
    this.alternateText = alternateText;
    this.quoteOfficeLayout = quoteOfficeLayout;
    this.quoteImage = quoteImage;
    this.quoteOfficeText = quoteOfficeText;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * Two-argument inflate with a non-null parent attaches the inflated views to that parent, which
   * is why bind receives parent rather than a new root.
   */
  public static LayoutQuotedMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_quoted_message, parent);
    return bind(parent);
  }

  public static LayoutQuotedMessageBinding bind(View rootView) {
    int id;
    // Lookups run in the order of the constructor's parameters. The first null one breaks out with
    // its id, so a layout missing several views reports only the earliest.
    missingId: {
      id = R.id.quote_text;
      ClearTextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }
      id = R.id.quote_text;
      ClearTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.quote_alternate_text;
      TextView alternateText = ViewBindings.findChildViewById(rootView, id);
      if (alternateText == null) {
        break missingId;
      }
      id = R.id.quote_office_layout;
      LinearLayout quoteOfficeLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteOfficeLayout == null) {
        break missingId;
      }
      id = R.id.quote_image;
      ImageView quoteImage = ViewBindings.findChildViewById(rootView, id);
      if (quoteImage == null) {
        break missingId;
      }
      id = R.id.quote_office_text;
      TextView quoteOfficeText = ViewBindings.findChildViewById(rootView, id);
      if (quoteOfficeText == null) {
        break missingId;
      }
      // The cast needs the bound view to be a ViewGroup; any other view throws ClassCastException
      // here.
      return new LayoutQuotedMessageBinding((ViewGroup) rootView, quoteText, contentText, alternateText, quoteOfficeLayout, quoteImage, quoteOfficeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
