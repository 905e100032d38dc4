/*
 * Binds the voice-message parts inside an existing ChatMessageStartView: a duration text, the item
 * container and a Lottie animation view, each found by ID. The message view passed to bind becomes
 * the root as it is. A fourth lookup requires a tail image to be present without storing it.
 * Lookups stop at the first missing view and throw a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageStartView;

public final class StartVoiceBinding implements ViewBinding {

  public final View rootView;

  public final TextView durationText;

  public final LinearLayout itemLayout;

  public final LottieAnimationView listeningAnim;

  public StartVoiceBinding(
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

  public static StartVoiceBinding bind(ChatMessageStartView rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the failure path reports the first view not found;
      // for example, a layout lacking only the duration text yields a message ending in
      // id/conversation_voice_duration.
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

      // The tail view must exist or bind throws, but it is not passed to the constructor, so no
      // field exposes it. Without this step, layouts that lack the tail would bind successfully.
      id = R.id.conversation_voice_tail;
      ImageView conversationVoiceTail = ViewBindings.findChildViewById(rootView, id);
      if (conversationVoiceTail == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new StartVoiceBinding(rootView, durationText, itemLayout,
          listeningAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
