/*
 * Keeps typed references to the two text views of the feedback success layout under a LinearLayout
 * root. inflate builds the tree and calls bind, which looks up feedback_success_qa and then
 * feedback_success_back. bind fails with a NullPointerException naming whichever of the two is
 * missing first.
 */
package com.belvivia.moss.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/activity_feedback_success.xml. */
public final class ActivityFeedbackSuccessBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives; any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackSuccessQa;

  @NonNull
  public final TextView feedbackSuccessBack;

  public ActivityFeedbackSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView feedbackSuccessQa, @NonNull TextView feedbackSuccessBack) {
    this.rootView = rootView;
    this.feedbackSuccessQa = feedbackSuccessQa;
    this.feedbackSuccessBack = feedbackSuccessBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the result is always the layout's own root;
    // attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID it was searching for.
    missingId: {
      id = R.id.feedback_success_qa;
      TextView feedbackSuccessQa = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSuccessQa == null) {
        break missingId;
      }
      id = R.id.feedback_success_back;
      TextView feedbackSuccessBack = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSuccessBack == null) {
        break missingId;
      }
      return new ActivityFeedbackSuccessBinding((LinearLayout) rootView, feedbackSuccessQa, feedbackSuccessBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
