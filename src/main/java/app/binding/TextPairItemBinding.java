package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single TextView, so the root and the messageText field are the same object.
 */
public final class TextPairItemBinding implements ViewBinding {

  public final TextView rootView;

  public final TextView messageText;

  public TextPairItemBinding(TextView rootView, TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Casts the same view twice, so both fields point to one TextView; a non-TextView root throws
   * ClassCastException.
   */
  public static TextPairItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextPairItemBinding((TextView) rootView, (TextView) rootView);
  }
}
