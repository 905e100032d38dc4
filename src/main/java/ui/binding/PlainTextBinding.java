/*
 * Wraps a layout that is itself a TextView, exposing it as both root and textView; bind needs no
 * child lookups.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PlainTextBinding implements ViewBinding {
  public final TextView root;

  public final TextView textView;

  public PlainTextBinding(TextView root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Null input throws with the message "rootView", and a view that is not a TextView throws
   * ClassCastException on the cast. Both fields hold the same object.
   */
  public static PlainTextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;
    return new PlainTextBinding(textView, textView);
  }
}
