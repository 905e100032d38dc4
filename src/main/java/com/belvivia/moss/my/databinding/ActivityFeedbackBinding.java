/*
 * Keeps typed references to the six required views of the feedback layout (an edit toolbar, a text
 * input, three image views and a frame container) beneath a LinearLayout root. inflate creates the
 * tree and defers to bind, which resolves the views one ID at a time. bind throws a
 * NullPointerException carrying the name of the first ID it cannot find. Nothing here reads or
 * changes view state; callers work with the public fields after binding.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.widget.BaseEditToolbar;

/** Views of layout/activity_feedback.xml. */
public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Only getRoot exposes it; the cast in bind fixes its type, so the layout's root must stay a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseEditToolbar titleBar;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final ImageView feedbackImage;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView imageRemove;

  /**
   * Arguments are positional and three of them are ImageViews, so swapping feedbackImage,
   * imagePreview and imageRemove still compiles but wires the wrong views.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull BaseEditToolbar titleBar, @NonNull EditText contentInput, @NonNull ImageView feedbackImage, @NonNull FrameLayout imageContainer, @NonNull ImageView imagePreview, @NonNull ImageView imageRemove) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.contentInput = contentInput;
    this.feedbackImage = feedbackImage;
    this.imageContainer = imageContainer;
    this.imagePreview = imagePreview;
    this.imageRemove = imageRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // When this is true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Search order is title_bar, content_input, feedback_image, image_container, image_preview,
    // image_remove; with both image_preview and image_remove absent, the error names image_preview
    // only.
    missingId: {
      id = R.id.title_bar;
      BaseEditToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }
      id = R.id.feedback_image;
      ImageView feedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImage == null) {
        break missingId;
      }
      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }
      id = R.id.image_remove;
      ImageView imageRemove = ViewBindings.findChildViewById(rootView, id);
      if (imageRemove == null) {
        break missingId;
      }
      return new ActivityFeedbackBinding((LinearLayout) rootView, titleBar, contentInput, feedbackImage, imageContainer, imagePreview, imageRemove);
    }
    // getResourceName yields the full package:type/entry form, and it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
