/*
 * Binds the icon, name, size, progress and download views of a message file card, which is
 * inflated straight into a caller's ViewGroup that then serves as the binding's root. bind finds
 * each child by id in field order and builds the binding only when all seven lookups succeed.
 * Otherwise it throws NullPointerException naming the first id it could not find.
 */
package com.belvivia.moss.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_message_file_card.xml. */
public final class LayoutMessageFileCardBinding implements ViewBinding {
  /**
   * The parent the card was inflated into, not a view created by this class.
   */
  public final ViewGroup rootView;

  public final ImageView fileIcon;

  public final TextView fileNameText;

  public final TextView fileName;

  public final TextView fileSizeText;

  public final TextView fileSize;

  public final ProgressBar fileProgress;

  public final ImageView fileDownload;

  public LayoutMessageFileCardBinding(ViewGroup rootView, ImageView fileIcon, TextView fileNameText, TextView fileName, TextView fileSizeText, TextView fileSize, ProgressBar fileProgress, ImageView fileDownload) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileNameText = fileNameText;
    this.fileName = fileName;
    this.fileSizeText = fileSizeText;
    this.fileSize = fileSize;
    this.fileProgress = fileProgress;
    this.fileDownload = fileDownload;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * Rejects a null parent, then inflates the card into it and binds the parent, so the card's
   * views end up as that parent's children.
   */
  public static LayoutMessageFileCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_message_file_card, parent);
    return bind(parent);
  }

  public static LayoutMessageFileCardBinding bind(View rootView) {
    int id;
    // id always holds the id of the latest lookup, so a break leaves it on the missing child, and
    // the code after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.message_file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }
      id = R.id.message_file_name;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }
      id = R.id.message_file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }
      id = R.id.message_file_size;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }
      id = R.id.message_file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }
      id = R.id.message_file_progress;
      // The result is typed as ProgressBar, so a view of another class under this id fails at this
      // assignment with ClassCastException.
      ProgressBar fileProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileProgress == null) {
        break missingId;
      }
      id = R.id.message_file_download;
      ImageView fileDownload = ViewBindings.findChildViewById(rootView, id);
      if (fileDownload == null) {
        break missingId;
      }
      return new LayoutMessageFileCardBinding((ViewGroup) rootView, fileIcon, fileNameText, fileName, fileSizeText, fileSize, fileProgress, fileDownload);
    }
    // Reached only through a break, which means one required child is absent and no binding is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
