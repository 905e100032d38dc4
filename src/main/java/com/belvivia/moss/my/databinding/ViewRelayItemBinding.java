/*
 * Holds the views of one relay row: a status image, the relay text, a rate text and a delete image
 * under a LinearLayout root. inflate creates the row and passes its root to bind. bind resolves
 * the four children by ID in that order and throws a NullPointerException naming the first absent
 * ID, so the fields are set only when every child exists.
 */
package com.belvivia.moss.my.databinding;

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

/** Views of layout/view_relay_item.xml. */
public final class ViewRelayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup casts to ImageView, so the layout's view with iv_relay_status must be an ImageView
   * or a subclass of it.
   */
  @NonNull
  public final ImageView ivRelayStatus;

  @NonNull
  public final TextView tvRelay;

  @NonNull
  public final TextView tvRelayRate;

  /**
   * Also an ImageView, though named as a button; it is typed and looked up like the status image.
   */
  @NonNull
  public final ImageView btnDeleteRelay;

  public ViewRelayItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRelayStatus, @NonNull TextView tvRelay, @NonNull TextView tvRelayRate, @NonNull ImageView btnDeleteRelay) {
    this.rootView = rootView;
    this.ivRelayStatus = ivRelayStatus;
    this.tvRelay = tvRelay;
    this.tvRelayRate = tvRelayRate;
    this.btnDeleteRelay = btnDeleteRelay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRelayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRelayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater hands back the root itself, while a non-null parent
    // supplies its layout params.
    View root = inflater.inflate(R.layout.view_relay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRelayItemBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in field order; the first that returns null ends the block with id still set to
    // its ID.
    missingId: {
      id = R.id.iv_relay_status;
      ImageView ivRelayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRelayStatus == null) {
        break missingId;
      }
      id = R.id.tv_relay;
      TextView tvRelay = ViewBindings.findChildViewById(rootView, id);
      if (tvRelay == null) {
        break missingId;
      }
      id = R.id.tv_relay_rate;
      TextView tvRelayRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayRate == null) {
        break missingId;
      }
      id = R.id.btn_delete_relay;
      ImageView btnDeleteRelay = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRelay == null) {
        break missingId;
      }
      // The row's root must be a LinearLayout for this cast to succeed.
      return new ViewRelayItemBinding((LinearLayout) rootView, ivRelayStatus, tvRelay, tvRelayRate, btnDeleteRelay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
