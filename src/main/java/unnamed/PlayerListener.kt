/*
 * Bound to one ExoPlayer, which it keeps only to include in its log lines.
 */
package unnamed

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.belvivia.moss.sdk.util.L

/**
 * Watches the ringtone player: logs its state, and ends the playback when the player fails.
 */
class PlayerListener(private val player: ExoPlayer) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // The state is logged as Player's raw integer constant.
        L.i("CallApp RingtonePlayer onPlaybackStateChanged() state: $playbackState, player: $player")
    }

    override fun onPlayerError(error: PlaybackException) {
        L.e("CallApp RingtonePlayer onPlayerError() " + error.message)
        // A failure ends playback through RingtonePlayer rather than retrying; a null error
        // message is logged as "null".
        RingtonePlayer.terminatePlayback("player error")
    }
}
