/*
 * Binds the voice input layout: a countdown text, a hint text and an animated wave view under a
 * FrameLayout root. inflate creates the layout and hands it to bind. bind requires all three
 * children and throws naming the first missing id, so a returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_voice_new.xml. */
public final class FragmentVoiceNewBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView countdown;

  public final TextView hint;

  /**
   * A LottieAnimationView from the Lottie library; the view under its id must be of that class for
   * the assignment in bind to succeed.
   */
  public final LottieAnimationView wave;

  /**
   * Saves the references; nothing here checks for null.
   */
  public FragmentVoiceNewBinding(FrameLayout rootView, TextView countdown, TextView hint, LottieAnimationView wave) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.hint = hint;
    this.wave = wave;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentVoiceNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true. Inflation never attaches on its own,
   * so the view is added at most once.
   */
  public static FragmentVoiceNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voice_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks countdown, then hint, then wave. If only wave is missing, id equals
   * R.id.voice_input_wave at the break.
   */
  public static FragmentVoiceNewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.voice_input_countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }
      id = R.id.voice_input_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }
      id = R.id.voice_input_wave;
      LottieAnimationView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }
      // The FrameLayout cast runs after all three lookups succeed.
      return new FragmentVoiceNewBinding((FrameLayout) rootView, countdown, hint, wave);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
