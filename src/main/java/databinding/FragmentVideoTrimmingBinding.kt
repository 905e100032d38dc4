/*
 * Binds layout fragment_video_trimming: a ConstraintLayout root with the VideoEditor view and two
 * text buttons, for cancel and complete. inflate inflates unattached, adds the root to a given
 * parent when asked, then returns bind's result. bind looks the views up in constructor order and
 * fails on the first one it cannot find.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.toolkit.videotrimmer.view.VideoEditor

/** Views of layout/fragment_video_trimming.xml (the trimming screen). */
class FragmentVideoTrimmingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val videoTrimmer: VideoEditor,
    @JvmField val buttonCancel: TextView,
    @JvmField val buttonComplete: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentVideoTrimmingBinding {
            val root = inflater.inflate(R.layout.fragment_video_trimming, parent, false)
            // The safe call means a null parent never throws here; the binding is still returned,
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * !! fails on the first missing view without naming its id. Because each value goes
         * straight to a typed parameter, a view of another type fails with ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentVideoTrimmingBinding = FragmentVideoTrimmingBinding(
            rootView as ConstraintLayout,
            ViewBindings.findChildViewById(rootView, R.id.video_trimmer)!!,
            ViewBindings.findChildViewById(rootView, R.id.button_cancel)!!,
            ViewBindings.findChildViewById(rootView, R.id.button_complete)!!,
        )
    }
}
