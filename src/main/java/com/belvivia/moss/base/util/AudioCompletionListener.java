/*
 * Handles the end of playback: it logs, runs the stored invoker, then releases the player it was
 * built with, and logs any exception instead of rethrowing it.
 */
package com.belvivia.moss.base.util;

import android.media.MediaPlayer;

import com.belvivia.moss.home.adapter.VoiceMessagePlayInvoker;
import com.belvivia.moss.sdk.util.L;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoiceMessagePlayInvoker callback;

    public final MediaPlayer player;

    public AudioCompletionListener(VoiceMessagePlayInvoker voiceMessagePlayInvoker, MediaPlayer mediaPlayer) {
        this.callback = voiceMessagePlayInvoker;
        this.player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VoiceMessagePlayInvoker voiceMessagePlayInvoker = this.callback;
        MediaPlayer player = this.player;
        L.d("audio finish");
        try {
            // The invoker runs before release, so if it throws, release is skipped and the player
            // is not freed.
            voiceMessagePlayInvoker.invoke();
            player.release();
        } catch (Exception e) {
            L.e(e);
        }
    }
}
