/*
 * Holds the five child views of an article card, found inside a view that is already inflated,
 * because this class offers only bind and no inflate. bind looks the children up by id in a fixed
 * order (title, description, picture, avatar, name) and builds the binding only when all five
 * exist. ArticleCardStartBinding uses the same ids and fields, so either class can bind a view
 * that holds these children.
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

/** Views of layout/-.xml. */
public final class ArticleCardEndBinding implements ViewBinding {
  public final View rootView;

  public final TextView titleText;

  public final TextView descriptionText;

  public final ImageView pictureView;

  public final ImageView avatarView;

  public final TextView nameText;

  public ArticleCardEndBinding(View rootView, TextView titleText, TextView descriptionText, ImageView pictureView, ImageView avatarView, TextView nameText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.pictureView = pictureView;
    this.avatarView = avatarView;
    this.nameText = nameText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ArticleCardEndBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing child's id, so
    // the code after the block reports the first absent view rather than a later one.
    missingId: {
      id = R.id.article_card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.article_card_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.article_card_picture;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }
      id = R.id.article_card_avatar;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.article_card_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      return new ArticleCardEndBinding((View) rootView, titleText, descriptionText, pictureView, avatarView, nameText);
    }
    // The id is turned into its resource name, in the form package:id/entry, for the text of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
