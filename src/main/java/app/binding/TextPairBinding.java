/*
 * Binds a layout made of a single TextView: bind casts the same view twice, so rootView and
 * textView are one object; a null view throws NullPointerException and any other view type throws
 * ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {

  public final TextView rootView;

  public final TextView textView;

  public TextPairBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static TextPairBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextPairBinding((TextView) rootView, (TextView) rootView);
  }
}
