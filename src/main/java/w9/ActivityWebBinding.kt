/*
 * Binds the web screen's layout, a FrameLayout root and the container found under web_container.
 * It takes the same inflate-then-bind path as the other bindings and fails with the missing id's
 * resource name if the container is absent.
 */
package w9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R

/** Views of layout/activity_web.xml. */
class ActivityWebBinding(
    private val rootView: FrameLayout,
    @JvmField val container: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityWebBinding {
            val root = inflater.inflate(R.layout.activity_web, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The field is named container although its id is web_container; a root that is not a
         * FrameLayout throws on the cast.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityWebBinding = ActivityWebBinding(rootView as FrameLayout, need(rootView, R.id.web_container))

        private fun <T : View> need(root: View, id: Int): T = ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
