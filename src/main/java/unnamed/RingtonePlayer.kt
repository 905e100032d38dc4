/*
 * Plays the app's bundled incoming-call ringtone on a loop with ExoPlayer and stops it on request
 * or after a fixed delay. start checks the isPlaying and isPreparing flags, then builds and starts
 * the player inside a coroutine on MainScope. terminatePlayback, also launched on that scope,
 * stops and releases the player and resets both flags. The player field is compared by identity so
 * that the delayed auto-stop only ends the player it started.
 */
package unnamed

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.util.L
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 来电响铃组件，使用android.media3
 */
object RingtonePlayer {

    var player: ExoPlayer? = null
    var isPlaying = false
    var isPreparing = false
    val scope = MainScope()

    fun start(application: Application) {
        if (isPlaying || isPreparing) {
            L.i("CallApp start() skipped: isPlaying=$isPlaying, isPreparing=$isPreparing")
            return
        }
        // Set before launching, so a second start call made before the coroutine runs is skipped.
        isPreparing = true
        L.i("CallApp start() isPreparing")
        scope.launch {
            try {
                val resourceUri = Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(application.packageName)
                    .path(R.raw.ringtone_incoming.toString())
                    .build()

                val mediaItem = MediaItem.Builder()
                    .setUri(resourceUri)
                    .build()

                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_SONIFICATION)
                    .setUsage(C.USAGE_NOTIFICATION_RINGTONE)
                    .build()

                // Passing false for audio focus handling means the player does not request audio
                // focus itself.
                player = ExoPlayer.Builder(application)
                    .setAudioAttributes(audioAttributes, false)
                    .build().apply {
                        setMediaItems(ImmutableList.of(mediaItem))
                        repeatMode = Player.REPEAT_MODE_ONE
                        addListener(PlayerListener(this))
                        prepare()
                        playWhenReady = true
                    }

                // isPlaying turns true once the player is built and told to play, not when audio
                // is first heard.
                isPlaying = true
                val startedPlayer = player
                L.i("CallApp start() playback started")

                // Suspends for 600,000 ms. Because the finally block runs only after this wait,
                // isPreparing stays true throughout unless terminatePlayback clears it. If a newer
                // player has replaced this one meanwhile, the identity check leaves the newer one
                // playing.
                delay(600_000L)
                if (player === startedPlayer) {
                    terminatePlayback("stop playback after 60 seconds")
                }

            } catch (e: Exception) {
                L.e("CallApp start() exception: " + e.message, e)
                // Any failure while building the player releases whatever player was assigned and
                // resets the flags.
                terminatePlayback("exception in start()")
            } finally {
                isPreparing = false
            }
        }
    }

    /**
     * The work runs later on the main scope, so the player is not yet released when this returns.
     * A repeated call finds player null, and the safe calls do nothing.
     */
    fun terminatePlayback(reason: String) {
        L.i("CallApp terminatePlayback() reason: " + reason)
        scope.launch {
            try {
                L.i("CallApp terminatePlayback() release player " + player)
                player?.stop()
                player?.release()
                player = null
                isPlaying = false
                isPreparing = false
                L.i("CallApp terminatePlayback() player released")
            } catch (e: Exception) {
                L.e("CallApp terminatePlayback() error: " + e.message, e)
            }
        }
    }

}
