package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.binding.base.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.android.R;
import com.belvivia.moss.home.widget.ChatMessageEndView;

/**
 * Binds the voice message duration, container and listening animation inside an end-side message
 * view.
 */
public final class EndVoiceBinding implements ViewBinding {

  public final View rootView;

  public final TextView conversationVoiceDuration;

  public final LinearLayout conversationVoiceItemLayout;

  public final LottieAnimationView conversationVoiceListening;

  public EndVoiceBinding(
      View rootView,
      TextView conversationVoiceDuration,
      LinearLayout conversationVoiceItemLayout,
      LottieAnimationView conversationVoiceListening
  ) {
    this.rootView = rootView;
    this.conversationVoiceDuration = conversationVoiceDuration;
    this.conversationVoiceItemLayout = conversationVoiceItemLayout;
    this.conversationVoiceListening = conversationVoiceListening;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * All three views are required and checked in this order; the exception names the first one that
   * is absent.
   */
  public static EndVoiceBinding bind(ChatMessageEndView rootView) {
    int id;
    missingId: {
      id = R.id.conversation_voice_duration;
      TextView conversationVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (conversationVoiceDuration == null) {
        break missingId;
      }

      id = R.id.conversation_voice_item_layout;
      LinearLayout conversationVoiceItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (conversationVoiceItemLayout == null) {
        break missingId;
      }

      id = R.id.conversation_voice_listening;
      LottieAnimationView conversationVoiceListening = ViewBindings.findChildViewById(rootView, id);
      if (conversationVoiceListening == null) {
        break missingId;
      }

      return new EndVoiceBinding(rootView, conversationVoiceDuration, conversationVoiceItemLayout,
          conversationVoiceListening);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
