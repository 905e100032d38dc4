/*
 * Starts playback once the player is prepared: it logs, runs the stored invoker, starts the player
 * and, when a positive seek position was given, seeks to it; any exception is logged, not
 * rethrown.
 */
package com.belvivia.moss.base.util;

import android.media.MediaPlayer;

import com.belvivia.moss.home.adapter.VoiceMessagePlayInvoker;
import com.belvivia.moss.sdk.util.L;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
   public final VoiceMessagePlayInvoker callback;
   public final MediaPlayer player;
   public final Integer seekPosition;

   public AudioPreparedListener(VoiceMessagePlayInvoker voiceMessagePlayInvoker, MediaPlayer mediaPlayer, Integer num) {
      this.callback = voiceMessagePlayInvoker;
      this.player = mediaPlayer;
      this.seekPosition = num;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      VoiceMessagePlayInvoker voiceMessagePlayInvoker = this.callback;
      MediaPlayer player = this.player;
      L.d("audio start");
      try {
         voiceMessagePlayInvoker.invoke();
         player.start();
         Number number = this.seekPosition;
         // A null position means play from the start; zero and negative values are also skipped
         // below.
         if (number == null) {
            return;
         }

         int i = number.intValue();
         if (i > 0) {
            // Mode 1 is MediaPlayer.SEEK_NEXT_SYNC, so playback lands on the sync frame at or
            // after the position in milliseconds.
            player.seekTo(i, 1);
         }
      } catch (Exception e) {
         L.e(e);
      }
   }
}
