// Stand-in for OpenImage's full library (not served): its video player view, built there on
// GSYVideoPlayer, here on media3's ExoPlayer. It shows a cover picture until the video plays, a
// start button (id "start" of the app) and a loading spinner; d(url) prepares the video and
// returns its holder (x_2), startPlayLogic() plays it from the seek position. Each player is
// registered by its videoKey in l_2 while it lives.
package com.flyjingfish.openimagefulllib

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.flyjingfish.openimagelib.photoview.PhotoView
import java.util.UUID

open class StandardOpenImageVideoPlayer2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val textureViewContainer: ViewGroup = FrameLayout(context)
    val coverImageView: PhotoView = PhotoView(context)
    val smallCoverImageView: PhotoView = PhotoView(context)
    val loadingView: View = com.flyjingfish.openimagelib.widget.LoadingView(context).apply { visibility = View.GONE }
    val startButton: View = ImageView(context).apply {
        id = context.resources.getIdentifier("start", "id", context.packageName).takeIf { it != 0 } ?: View.generateViewId()
        setImageResource(android.R.drawable.ic_media_play)
    }

    /** The key this player is registered under in [l_2]. */
    val videoKey: String = UUID.randomUUID().toString()

    private var player: ExoPlayer? = null
    private var url: String? = null
    private var seekOnStart = 0L

    init {
        addView(textureViewContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(smallCoverImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(coverImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(startButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        startButton.setOnClickListener { startPlayLogic() }
        l_2.register(videoKey, this)
    }

    val currentPositionWhenPlaying: Long get() = player?.currentPosition ?: 0L

    /** The player's listener as the manager pauses it. */
    fun listener(): StandardOpenImageVideoPlayer2 = this

    /** Prepares [url] and returns its holder. */
    fun d(url: String?): x_2 {
        this.url = url
        return x_2(this)
    }

    /** Hides the cover and the start button, as when playback runs full screen. */
    fun e() {
        coverImageView.visibility = View.GONE
    }

    fun hideAllWidget() {
        startButton.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    fun setSeekOnStart(position: Long) {
        seekOnStart = position
    }

    fun startPlayLogic() {
        val url = url ?: return
        val exo = player ?: ExoPlayer.Builder(context).build().also { exo ->
            player = exo
            val texture = TextureView(context)
            textureViewContainer.removeAllViews()
            textureViewContainer.addView(texture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            exo.setVideoTextureView(texture)
        }
        textureViewContainer.visibility = View.VISIBLE
        exo.setMediaItem(MediaItem.fromUri(Uri.parse(url)), seekOnStart)
        exo.prepare()
        exo.play()
        coverImageView.visibility = View.GONE
        startButton.visibility = View.GONE
    }

    fun onVideoPause() {
        player?.pause()
        startButton.visibility = View.VISIBLE
    }

    fun onVideoResume() {
        player?.play()
    }

    fun release() {
        player?.release()
        player = null
    }

    /** Pauses with the owner and releases the player when the owner ends. */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                l_2.a(videoKey)
            }
        })
    }

    /** Takes the video's callbacks (an app logger of player events); kept for the player's events. */
    var videoAllCallBack: Any? = null
}
