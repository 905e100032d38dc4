/*
 * Wraps a bare TextView layout, so root and textView refer to one and the same view.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
  public final TextView root;

  public final TextView textView;

  public TextViewBinding(TextView root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Throws for a null rootView before casting. Any view that is not a TextView fails the cast with
   * ClassCastException.
   */
  public static TextViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;
    return new TextViewBinding(textView, textView);
  }
}
