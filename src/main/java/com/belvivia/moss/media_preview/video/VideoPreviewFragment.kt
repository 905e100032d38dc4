package com.belvivia.moss.media_preview.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.emoji2.emojipicker.o0_2
import androidx.lifecycle.Lifecycle
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.flyjingfish.openimagefulllib.StandardOpenImageVideoPlayer2
import com.flyjingfish.openimagefulllib.a0_2
import com.flyjingfish.openimagefulllib.l_2
import com.flyjingfish.openimagefulllib.x_2
import com.flyjingfish.openimagelib.photoview.PhotoView
import com.flyjingfish.openimagelib.r_2
import com.flyjingfish.openimagelib.widget.LoadingView
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.media_preview.widget.VideoDownloadView
import com.belvivia.moss.sdk.util.L
import databinding.VideoDownloadBinding
import databinding.VideoPreviewBinding
import app.binding.base.ViewBindings

class VideoPreviewFragment : r_2<LoadingView>() {
    /**
     * The flag lives in the companion, so it is one static value shared by every instance;
     * onViewCreated reads it at that moment.
     */
    companion object {
        /**
         * 是否隐藏按钮，默认为false
         */
        var hideButtons: Boolean = false
    }

    /**
     * Copied from the player in onViewCreated. The l_2 calls in onResume and onDestroyView, and
     * all of onPause's work, are skipped while this is null.
     */
    private var videoKey: String? = null

    // 是否已经开始播放
    private var playStarted = false

    // 是否已加载完成
    private var loadComplete = false

    /**
     * Set by startPlayback from videoPlayer.d; while it is null, h() returns true.
     */
    private var videoHolder: x_2? = null
    /**
     * Assigned only in onCreateView after all four child views are found. Any of the view getters
     * below throws UninitializedPropertyAccessException if called before that.
     */
    lateinit var binding: VideoPreviewBinding

    override fun n(): PhotoView {
        return binding.videoPlayer.coverImageView
    }

    override fun o(): PhotoView {
        return binding.videoPlayer.smallCoverImageView
    }

    override fun m(): LoadingView {
        return binding.videoPlayer.loadingView as LoadingView
    }

    override fun l(): View {
        return binding.videoPlayer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.open_image_fragment_video, container, false)
        // Each step sets missingId before it looks up the next view, so the exception names the
        // first view that is absent. For example, if preview_close is found but preview_download
        // is not, missingId is preview_download when the lookup fails.
        var missingId = R.id.preview_close
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.preview_close)
        if (closeButton != null) {
            missingId = R.id.preview_download
            val downloadButton = ViewBindings.findChildViewById<ImageView>(view, R.id.preview_download)
            if (downloadButton != null) {
                missingId = R.id.preview_download_hint
                val downloadView =
                    ViewBindings.findChildViewById<VideoDownloadView>(view, R.id.preview_download_hint)
                if (downloadView != null) {
                    missingId = R.id.video_player
                    val player =
                        ViewBindings.findChildViewById<StandardOpenImageVideoPlayer2>(view, R.id.video_player)
                    if (player != null) {
                        // The root view is cast to FrameLayout, so the layout's root must be one.
                        binding = VideoPreviewBinding(
                            view as FrameLayout,
                            closeButton,
                            downloadButton,
                            downloadView,
                            player
                        )
                        player.coverImageView.setZoomable(false)
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * 加载完成
     */
    override fun s() {
        // Both s() and k() call checkAutoPlay. Setting loadComplete first lets the load-done check
        // in checkAutoPlay pass.
        loadComplete = true
        checkAutoPlay()
    }


    override fun j(alpha: Float) {
        binding.videoPlayer.hideAllWidget()

        // Only an alpha of exactly 1f also calls videoPlayer.e(); any other value only hides the
        // widgets.
        if (alpha == 1f) {
            binding.videoPlayer.e()
        }
    }

    override fun i(alpha: Float) {
        // The texture container is null-checked before it is hidden; the widgets are hidden in
        // either case.
        if (binding.videoPlayer.textureViewContainer != null) {
            binding.videoPlayer.textureViewContainer.visibility = View.GONE
        }
        binding.videoPlayer.hideAllWidget()
    }

    fun startPlayback() {
        // Requires h to be non-null, or the !! throws; the holder is looked up from h's videoUrl.
        videoHolder = binding.videoPlayer.d(h!!.videoUrl)

        if (videoHolder?.f != null) {
            videoHolder?.f?.setVideoAllCallBack(EmptyVideoCallback())
        }
        // 从上次保存的位置开始播放
        binding.videoPlayer.setSeekOnStart(a0_2.b(requireActivity(), I))
        binding.videoPlayer.startPlayLogic()

        // If playback is started while the page is not RESUMED, it is paused straight away so it
        // does not keep running in the background.
        if (lifecycle.currentState !== Lifecycle.State.RESUMED) {
            binding.videoPlayer.onVideoPause()
            return
        }
    }

    /**
     * Returns true when no holder exists yet or when the holder's i is false. When i is true, it
     * calls a() on the holder and returns false.
     */
    override fun h(): Boolean {
        if (videoHolder != null) {
            if (videoHolder!!.i) {
                videoHolder!!.a()
                return false
            }
            return true
        } else {
            return true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (videoKey != null) {
            l_2.a(videoKey!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoKey != null) {
            l_2.c(videoKey!!)
        }
    }

    override fun onPause() {
        super.onPause()
        if(null != videoKey)
        {
            val players = l_2.a
            if (players.size > 0) {
                val player = players[videoKey]
                if (player != null && player.listener() != null) {
                    player.listener().onVideoPause()
                }
            }

            // 保存当前播放位置，用于恢复播放时使用
            a0_2.c(requireActivity(),
                I,
                binding.videoPlayer.currentPositionWhenPlaying
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 如果hideButtons为true，隐藏关闭和下载按钮
        if (hideButtons) {
            ImageUtils.hide(binding.closeButton)
            ImageUtils.hide(binding.downloadButton)
        }

        // 绑定生命周期
        binding.videoPlayer.setLifecycleOwner(viewLifecycleOwner)
        // The key is read after setLifecycleOwner; onResume, onPause and onDestroyView depend on
        // it being set.
        videoKey = binding.videoPlayer.videoKey

        binding.videoPlayer.hideAllWidget()

        a0_2.a(requireActivity())
        binding.closeButton.setOnClickListener(o0_2(this, 13))

        // Any exception while wiring the download button is logged and swallowed, which leaves the
        // button without a click listener.
        try {
            // 下载逻辑
            val activity = activity
            // Each early return below also leaves the download button without a listener: when
            // there is no activity, when g is null, or when g.a.videoUrl is null.
            if (activity == null) return

            val pageInfo = g
                ?: return
            val videoUrl = pageInfo.a.videoUrl
                ?: return

            binding.downloadButton.setOnClickListener(
                DownloadClickListener(
                    this,
                    activity,
                    videoUrl
                )
            )
        } catch (e: Exception) {
            L.e(e)
        }
    }

    override fun p(pbLoading: LoadingView) {
        super.p(pbLoading)

        val startButton = binding.videoPlayer.startButton

        // Runs after the base handling; x() is the counterpart that hides the same start button.
        if (startButton != null) {
            startButton!!.visibility = View.VISIBLE
        }
    }

    override fun x(pbLoading: LoadingView) {
        super.x(pbLoading)

        //隐藏加载中的播放
        if (binding.videoPlayer.startButton != null) {
            binding.videoPlayer.startButton.visibility = View.GONE
        }
    }

    override fun k() {
        super.k()
        checkAutoPlay()
    }

    /**
     * Reverses what DownloadClickListener.onClick shows. It clears the size and percent text, sets
     * the progress to 0, hides the download view and restores the start button, which the !!
     * requires to exist.
     */
    fun resetDownloadView() {
        val downloadBinding: VideoDownloadBinding = binding.downloadView.binding
        downloadBinding.sizeText.text = ""
        downloadBinding.percentText.text = ""
        downloadBinding.progressBar.progress = 0
        ImageUtils.hide(binding.downloadView)
        // 显示播放按钮
        binding.videoPlayer.findViewById<View>(R.id.start)!!
            .visibility = View.VISIBLE
    }

    // 条件满足时只启动一次播放；页面未处于 RESUMED 时等恢复后再播放
    fun checkAutoPlay() {
        // Playback starts only when t is true, s() has run and no earlier call got this far.
        // playStarted is set at the end, so later calls from s() or k() do nothing.
        if (t && loadComplete && !playStarted) {
            // When J is false, playback starts at once and startPlayback pauses it if the page is
            // not RESUMED. The observer added below then finds J false on resume and only removes
            // itself. When J is true, playback starts now if the page is RESUMED, and otherwise on
            // the next ON_RESUME.
            if (!J) {
                startPlayback()
            }
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (J) {
                    startPlayback()
                }
            } else {
                lifecycle.addObserver(PlaybackResumeObserver(this))
            }
            playStarted = true
        }
    }
}
