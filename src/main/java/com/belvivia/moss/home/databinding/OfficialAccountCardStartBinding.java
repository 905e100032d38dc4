/*
 * Binds the avatar, name and type views of the start-side official account card to an existing
 * view tree. Callers inflate that tree themselves, because no inflate method exists here. The
 * three ids are the same as those of the end-side card binding, so either binding reads the same
 * child names.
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
public final class OfficialAccountCardStartBinding implements ViewBinding {
  public final View rootView;

  public final ImageView avatarView;

  public final TextView nameText;

  public final TextView typeText;

  public OfficialAccountCardStartBinding(View rootView, ImageView avatarView, TextView nameText, TextView typeText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.typeText = typeText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup stops the block at the first null and leaves id on that view, so the thrown
   * message names it. A binding is returned only when all three views are found.
   */
  public static OfficialAccountCardStartBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.official_account_card_avatar;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.official_account_card_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.official_account_card_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }
      return new OfficialAccountCardStartBinding((View) rootView, avatarView, nameText, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
