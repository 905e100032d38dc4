/*
 * Both inflate overloads create the row from its layout and end in bind. bind looks the four views
 * up by id in order and throws, naming the first id it cannot find, so a binding is built only
 * when every view exists.
 */
package com.belvivia.moss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.CopyView;

/** Views of layout/item_account.xml: one member row with avatar, name, public key and copy icon. */
public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView pubkeyText;

  @NonNull
  public final CopyView copyView;

  public ItemAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView nameText, @NonNull TextView pubkeyText, @NonNull CopyView copyView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.pubkeyText = pubkeyText;
    this.copyView = copyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without a parent's layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated unattached, so the parent only supplies layout params. It is added
    // afterwards only when attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was missing.
    int id;
    missingId: {
      id = R.id.account_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.account_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.account_pubkey;
      TextView pubkeyText = ViewBindings.findChildViewById(rootView, id);
      if (pubkeyText == null) {
        break missingId;
      }
      id = R.id.account_copy;
      CopyView copyView = ViewBindings.findChildViewById(rootView, id);
      if (copyView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new ItemAccountBinding((LinearLayout) rootView, avatar, nameText, pubkeyText, copyView);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
