/*
 * Binds the title and subtitle of an introduction page item from a view the caller has already
 * inflated; there is no inflate method here.
 */
package com.belvivia.moss.base.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of an introduction page row: title and subtitle. */
public final class RecyclerIntroItemBinding implements ViewBinding {
  public final View rootView;

  public final TextView titleView;

  public final TextView subtitleView;

  public RecyclerIntroItemBinding(View rootView, TextView titleView, TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * title_view is checked before subtitle_view, so if both are missing the exception names
   * title_view's resource; the root is kept as a plain View.
   */
  public static RecyclerIntroItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      return new RecyclerIntroItemBinding((View) rootView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
