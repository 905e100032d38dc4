/*
 * Binds a layout whose root is itself the only view of interest, a single TextView, so no child
 * lookups are needed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/layout_payer_tip.xml. */
public final class PayerTipBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView contentText;

  public PayerTipBinding(TextView rootView, TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static PayerTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayerTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_payer_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the lookup-based binds, this one checks for a null root explicitly and throws
   * NullPointerException with the message rootView.
   */
  public static PayerTipBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The same TextView is passed for both rootView and contentText, so setting text through
    // either field changes the one view; a root of another type throws ClassCastException.
    return new PayerTipBinding((TextView) rootView, (TextView) rootView);
  }
}
