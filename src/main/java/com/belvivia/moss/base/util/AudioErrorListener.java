/*
 * Reacts to a MediaPlayer error by running the stored invoker and then logging the what and extra
 * codes.
 */
package com.belvivia.moss.base.util;

import android.media.MediaPlayer;

import com.belvivia.moss.home.adapter.VoiceMessagePlayInvoker;
import com.belvivia.moss.sdk.util.L;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {

    public final VoiceMessagePlayInvoker callback;

    public AudioErrorListener(VoiceMessagePlayInvoker voiceMessagePlayInvoker) {
        this.callback = voiceMessagePlayInvoker;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.callback.invoke();
        L.d(what + " " + extra);
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}
