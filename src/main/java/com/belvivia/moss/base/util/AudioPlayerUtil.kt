/*
 * Plays one local audio file at a time through a single shared MediaPlayer held in player. play
 * releases any earlier player, builds a new one and prepares it asynchronously, so playback begins
 * later in the prepared callback rather than when play returns. pauseAndGetPosition and stop act
 * on whichever player is current. A position returned by pauseAndGetPosition can be passed back to
 * play to resume from that point.
 */
package com.belvivia.moss.base.util

import android.media.AudioAttributes
import android.media.MediaPlayer
import activitytracker.AppConfig
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toHexString
import java.io.File

object AudioPlayerUtil {
    /**
     * Null until play runs and again after stop; every method reaches it through safe calls, so
     * calling them with no player does nothing.
     */
    var player: MediaPlayer? = null

    /**
     * 构建文件名 SHA256
     */
    fun buildFileName(pureContent: String): String {
        // The name is the hex SHA-256 of the content's bytes plus .aac, so the same content always
        // maps to the same file name.
        return Sha256Utils.digest(pureContent.toByteArray()).toHexString() + ".aac"
    }

    /**
     * 暂停并返回当前播放位置
     */
    fun pauseAndGetPosition(): Int? {
        // Returns null when there is no player or when pause or reading the position throws.
        return try {
            player?.pause()
            player?.currentPosition
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
    /**
     * 播放音频
     * @param path 本地文件路径
     * @param position 从指定位置播放
     */
    fun play(path: String, position: Int? = null, onPlayingFinish: () -> Unit, onPlayErrorListener: () -> Unit) {
        try {
            player?.release()
            val user = UserProfileManager.getCurrentUser()
            val audioPlayable = user?.audioPlayable ?: false
            // A flag on the current user selects media usage; with no user, or with the flag off,
            // voice communication usage is used.
            val usage = if (audioPlayable) AudioAttributes.USAGE_MEDIA else AudioAttributes.USAGE_VOICE_COMMUNICATION
            player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .setUsage(usage)
                        .build()
                )

                val uri = FileUtils.getFileUri(File(path))
                uri?.let {
                    setDataSource(AppConfig.getContext(), it)
                }

                setOnErrorListener { _, _, _ -> onPlayingFinish.invoke(); false }
                setOnPreparedListener {
                    // With a position above zero the player seeks there and then starts.
                    position?.let { pos ->
                        if (pos > 0) {
                            seekTo(pos)
                            start()
                            runCatching { onPlayErrorListener.invoke() }
                            return@setOnPreparedListener
                        }
                    }
                    start()
                    onPlayErrorListener.invoke()
                }
                setOnCompletionListener { onPlayingFinish.invoke() }

                prepareAsync()
            }
        } catch (e: Exception) {
            L.e(e)
        }
    }

    /**
     * 停止并释放资源
     */
    fun stop() {
        try {
            player?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Cleared in finally so that later calls see no player even if release threw.
            player = null
        }
    }
}
