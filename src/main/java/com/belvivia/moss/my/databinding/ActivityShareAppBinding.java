/*
 * Gives typed access to the views of the activity_share_app layout, which are a toolbar, a
 * LinearLayout content area, three ImageViews and a TextView, all under a ConstraintLayout root.
 * inflate builds the view tree and delegates to bind; bind can also wrap a tree that is already
 * inflated. bind checks the six ids in order and constructs the binding only when all are present,
 * otherwise it throws with the first missing view's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseToolbar;

/** Views of layout/activity_share_app.xml. */
public final class ActivityShareAppBinding implements ViewBinding {
  /**
   * A ConstraintLayout here, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseToolbar shareAppToolbar;

  @NonNull
  public final LinearLayout shareContent;

  /**
   * The three ImageView fields share one type and differ only by the id each was bound from.
   */
  @NonNull
  public final ImageView shareAppShowQr;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ImageView posterQrCodeImage;

  @NonNull
  public final TextView shareButton;

  public ActivityShareAppBinding(@NonNull ConstraintLayout rootView, @NonNull BaseToolbar shareAppToolbar, @NonNull LinearLayout shareContent, @NonNull ImageView shareAppShowQr, @NonNull ImageView qrCodeImage, @NonNull ImageView posterQrCodeImage, @NonNull TextView shareButton) {
    this.rootView = rootView;
    this.shareAppToolbar = shareAppToolbar;
    this.shareContent = shareContent;
    this.shareAppShowQr = shareAppShowQr;
    this.qrCodeImage = qrCodeImage;
    this.posterQrCodeImage = posterQrCodeImage;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params; the caller attaches it itself,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params from the
    // parent without adding the root to it; when attachToParent is true, the next step adds it,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareAppBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the id that failed. If share_content were
    // absent, id would be R.id.share_content when control left the block, and the four later ids
    // would not be searched.
    missingId: {
      id = R.id.share_app_toolbar;
      BaseToolbar shareAppToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shareAppToolbar == null) {
        break missingId;
      }
      id = R.id.share_content;
      LinearLayout shareContent = ViewBindings.findChildViewById(rootView, id);
      if (shareContent == null) {
        break missingId;
      }
      id = R.id.share_app_show_qr;
      ImageView shareAppShowQr = ViewBindings.findChildViewById(rootView, id);
      if (shareAppShowQr == null) {
        break missingId;
      }
      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }
      id = R.id.poster_qr_code_image;
      ImageView posterQrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (posterQrCodeImage == null) {
        break missingId;
      }
      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityShareAppBinding((ConstraintLayout) rootView, shareAppToolbar, shareContent, shareAppShowQr, qrCodeImage, posterQrCodeImage, shareButton);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
