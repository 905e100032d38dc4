/*
 * Binds layout fragment_image_viewer: a ConstraintLayout root with an image view, a back button
 * and a text button for completing. inflate always inflates unattached, adds the root to the
 * parent only when asked, and then hands it to bind. JvmStatic and JvmOverloads let Java call
 * inflate(inflater), inflate(inflater, parent) and the three-argument form as static methods.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R

/** Views of layout/fragment_image_viewer.xml (the photo just taken). */
class FragmentImageViewerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val imageViewer: ImageView,
    @JvmField val buttonBack: ImageView,
    @JvmField val buttonComplete: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentImageViewerBinding {
            val root = inflater.inflate(R.layout.fragment_image_viewer, parent, false)
            // With a null parent and attachToParent true, the safe call skips addView, and the
            // root comes back unattached instead of throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each lookup ends in !!, so a missing child throws a NullPointerException that does not
         * name the id. A root that is not a ConstraintLayout throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentImageViewerBinding = FragmentImageViewerBinding(
            rootView as ConstraintLayout,
            ViewBindings.findChildViewById(rootView, R.id.image_viewer)!!,
            ViewBindings.findChildViewById(rootView, R.id.button_back)!!,
            ViewBindings.findChildViewById(rootView, R.id.button_complete)!!,
        )
    }
}
