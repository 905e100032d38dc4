/*
 * Finds the viewfinder's preview container, close and switch buttons and capture button once and
 * keeps them. inflate passes the inflated root to bind. bind requires all four views and fails on
 * the first absent one, without naming it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.toolkit.camera.widget.CaptureButton

/** Views of layout/fragment_capture.xml (the viewfinder). */
class FragmentCaptureBinding(
    private val rootView: ConstraintLayout,
    @JvmField val preview: FrameLayout,
    @JvmField val buttonClose: ImageView,
    @JvmField val buttonSwitch: ImageView,
    @JvmField val captureButton: CaptureButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCaptureBinding {
            // Passing parent with attach set to false gives the root the parent's layout params,
            // while inflate still returns the root itself for bind.
            val root = inflater.inflate(R.layout.fragment_capture, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentCaptureBinding = FragmentCaptureBinding(
            rootView as ConstraintLayout,
            ViewBindings.findChildViewById(rootView, R.id.capture_preview)!!,
            ViewBindings.findChildViewById(rootView, R.id.capture_button_close)!!,
            ViewBindings.findChildViewById(rootView, R.id.capture_button_switch)!!,
            ViewBindings.findChildViewById(rootView, R.id.capture_button)!!,
        )
    }
}
