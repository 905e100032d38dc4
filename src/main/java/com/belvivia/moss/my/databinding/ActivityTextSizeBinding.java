/*
 * Gives typed access to the views of the activity_text_size layout, which are a bottom
 * LinearLayout, a FrameLayout container, a TextSizeSlider and a BaseEditToolbar, under a
 * ConstraintLayout root. inflate builds the layout and passes the root to bind; bind finds each
 * required view or throws, naming the first id that is missing. Three of the fields are named more
 * briefly than their ids, so a search for an id must allow for the shorter field name.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseEditToolbar;
import com.belvivia.moss.my.widget.TextSizeSlider;

/** Views of layout/activity_text_size.xml. */
public final class ActivityTextSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout textSizeBottom;

  /**
   * Bound from the id text_size_conversion_container, not from a conversion_container id.
   */
  @NonNull
  public final FrameLayout conversionContainer;

  /**
   * Bound from text_size_slider; the field drops the text_size prefix.
   */
  @NonNull
  public final TextSizeSlider slider;

  /**
   * Bound from text_size_toolbar, and typed as BaseEditToolbar rather than the BaseToolbar used by
   * other screens.
   */
  @NonNull
  public final BaseEditToolbar toolbar;

  public ActivityTextSizeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout textSizeBottom, @NonNull FrameLayout conversionContainer, @NonNull TextSizeSlider slider, @NonNull BaseEditToolbar toolbar) {
    this.rootView = rootView;
    this.textSizeBottom = textSizeBottom;
    this.conversionContainer = conversionContainer;
    this.slider = slider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the root is attached below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextSizeBinding bind(@NonNull View rootView) {
    int id;
    // After any break, id holds the id of the lookup that failed. If text_size_slider is missing,
    // the scan stops at the third lookup, and text_size_toolbar is never tried.
    missingId: {
      id = R.id.text_size_bottom;
      LinearLayout textSizeBottom = ViewBindings.findChildViewById(rootView, id);
      if (textSizeBottom == null) {
        break missingId;
      }
      id = R.id.text_size_conversion_container;
      FrameLayout conversionContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversionContainer == null) {
        break missingId;
      }
      id = R.id.text_size_slider;
      TextSizeSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }
      id = R.id.text_size_toolbar;
      BaseEditToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Assumes the layout root is a ConstraintLayout; a different root type throws here.
      return new ActivityTextSizeBinding((ConstraintLayout) rootView, textSizeBottom, conversionContainer, slider, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
