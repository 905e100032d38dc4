/*
 * Wraps an already built FragmentContainerView as a view binding; it has no inflate or bind of its
 * own.
 */
package w9

import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/** The view of layout/activity_capture.xml: the navigation host of the capture screens. */
class CaptureBinding(private val rootView: FragmentContainerView) : ViewBinding {
    override fun getRoot(): FragmentContainerView = rootView
}
