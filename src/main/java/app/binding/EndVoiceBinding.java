/*
 * Binds the voice-message parts inside an existing ChatMessageEndView: a duration text, the item
 * container and a Lottie animation view, each found by ID. The message view passed to bind becomes
 * the root as it is. Lookups stop at the first missing view and throw a NullPointerException that
 * names it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;

public final class EndVoiceBinding implements ViewBinding {

  public final View rootView;

  public final TextView durationText;

  public final LinearLayout itemLayout;

  public final LottieAnimationView listeningAnim;

  public EndVoiceBinding(
      View rootView,
      TextView durationText,
      LinearLayout itemLayout,
      LottieAnimationView listeningAnim
  ) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.itemLayout = itemLayout;
    this.listeningAnim = listeningAnim;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static EndVoiceBinding bind(ChatMessageEndView rootView) {
    int id;
    // id is updated before each lookup, so the failure path below reports the view that was not
    // found; for example, the message ends in id/conversation_voice_listening when only the
    // animation is absent.
    missingId: {
      id = R.id.conversation_voice_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.conversation_voice_item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.conversation_voice_listening;
      LottieAnimationView listeningAnim = ViewBindings.findChildViewById(rootView, id);
      if (listeningAnim == null) {
        break missingId;
      }

      // Reached only when all three views exist, so no field of the binding is null.
      return new EndVoiceBinding(rootView, durationText, itemLayout,
          listeningAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
