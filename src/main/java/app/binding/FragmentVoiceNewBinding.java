package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.bW9zYXZpMTYy.android_20260217205401.R;

/** Views of layout/fragment_voice_new.xml. */
public final class FragmentVoiceNewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView wave;

  public final TextView countdown;

  public final TextView hint;

  public FragmentVoiceNewBinding(ConstraintLayout rootView, LottieAnimationView wave, TextView countdown, TextView hint) {
    this.rootView = rootView;
    this.wave = wave;
    this.countdown = countdown;
    this.hint = hint;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoiceNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoiceNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voice_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoiceNewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.voice_new_wave;
      LottieAnimationView wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }
      id = R.id.voice_new_countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }
      id = R.id.voice_new_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }
      return new FragmentVoiceNewBinding((ConstraintLayout) rootView, wave, countdown, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
