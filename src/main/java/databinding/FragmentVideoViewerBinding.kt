/*
 * Binds layout fragment_video_viewer: a ConstraintLayout root with a media3 PlayerView, a back
 * button, a trim image and a text button for completing. inflate creates the tree unattached, adds
 * it to the parent only on request, and passes the root to bind. bind fills the four view fields
 * in constructor order, and every view is required.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R

/** Views of layout/fragment_video_viewer.xml (the video just recorded). */
class FragmentVideoViewerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val videoViewer: PlayerView,
    @JvmField val buttonBack: ImageView,
    @JvmField val imageTrim: ImageView,
    @JvmField val buttonComplete: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentVideoViewerBinding {
            val root = inflater.inflate(R.layout.fragment_video_viewer, parent, false)
            // A null parent with attachToParent true is tolerated: addView is skipped and the root
            // is still bound.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The arguments are positional, so their order must match the constructor: viewer, back,
         * trim, complete. A missing id throws through !!, and a root that is not a
         * ConstraintLayout fails the cast.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentVideoViewerBinding = FragmentVideoViewerBinding(
            rootView as ConstraintLayout,
            ViewBindings.findChildViewById(rootView, R.id.video_viewer)!!,
            ViewBindings.findChildViewById(rootView, R.id.button_back)!!,
            ViewBindings.findChildViewById(rootView, R.id.image_trim)!!,
            ViewBindings.findChildViewById(rootView, R.id.button_complete)!!,
        )
    }
}
