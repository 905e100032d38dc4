/*
 * Binds a ConstraintLayout that holds an ad image, an arrow image and a text view. bind looks up
 * each required child by id in a fixed order. It either builds the binding or throws, naming the
 * first id whose lookup returned null.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallet.app.R;
import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

public final class AdBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final AppCompatImageView icon;

  public final TextView text;

  public AdBinding(ConstraintLayout root, AppCompatImageView icon, TextView text) {
    this.root = root;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * The labeled block lets each failed lookup record its id and jump to one shared throw. id is
   * assigned before every break, so it is always set when the throw runs. Only iv_ad and tv_ad are
   * kept as fields, but iv_ad_arrow must still be present.
   */
  public static AdBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException ahead of any missing-view error.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;
      AppCompatImageView iv_ad = ViewBindings.findChildViewById(rootView, R.id.iv_ad);
      if (iv_ad == null) {
        id = R.id.iv_ad;
        break missingId;
      }
      AppCompatImageView iv_ad_arrow = ViewBindings.findChildViewById(rootView, R.id.iv_ad_arrow);
      if (iv_ad_arrow == null) {
        id = R.id.iv_ad_arrow;
        break missingId;
      }
      TextView tvAd = ViewBindings.findChildViewById(rootView, R.id.tv_ad);
      if (tvAd == null) {
        id = R.id.tv_ad;
        break missingId;
      }
      return new AdBinding(rootView2, iv_ad, tvAd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(
      rootView.getResources().getResourceName(id)));
  }
}
