/*
 * Binds the video trimming editor's views, which are inflated straight into an existing parent
 * instead of a new root. inflate adds the layout's children to the given ViewGroup, and bind then
 * finds among them the player, cover image, progress bar, controls, timeline, range seek bar and
 * duration label. The parent itself serves as the root.
 */
package toolkitbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.toolkit.videotrimmer.view.RangeSeekBarView
import com.belvivia.moss.toolkit.videotrimmer.view.TimeLineView

/** Views of layout/view_video_editor.xml, merged into a VideoEditor. */
class VideoEditorBinding(
    private val rootView: ViewGroup,
    @JvmField val videoContainer: FrameLayout,
    @JvmField val playerView: PlayerView,
    @JvmField val coverView: ImageView,
    @JvmField val progress: ProgressBar,
    @JvmField val controlsView: FrameLayout,
    @JvmField val timeLine: TimeLineView,
    @JvmField val rangeSeekBar: RangeSeekBarView,
    @JvmField val trimDuration: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the editor's views into [parent] (a merge layout). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoEditorBinding {
            // The two-argument inflate attaches to parent, which a merge layout requires because
            // it has no root view of its own.
            inflater.inflate(R.layout.view_video_editor, parent)
            return bind(parent)
        }

        /**
         * Each !! turns a missing id into a NullPointerException that, unlike need in the other
         * bindings, does not name the id; the progress field is looked up by trim_progress.
         */
        @JvmStatic
        fun bind(rootView: ViewGroup): VideoEditorBinding = VideoEditorBinding(
            rootView,
            ViewBindings.findChildViewById(rootView, R.id.video_container)!!,
            ViewBindings.findChildViewById(rootView, R.id.player_view)!!,
            ViewBindings.findChildViewById(rootView, R.id.cover_view)!!,
            ViewBindings.findChildViewById(rootView, R.id.trim_progress)!!,
            ViewBindings.findChildViewById(rootView, R.id.controls_view)!!,
            ViewBindings.findChildViewById(rootView, R.id.time_line)!!,
            ViewBindings.findChildViewById(rootView, R.id.range_seek_bar)!!,
            ViewBindings.findChildViewById(rootView, R.id.trim_duration)!!,
        )
    }
}
