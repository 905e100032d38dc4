/*
 * Hides the soft keyboard when an activity or fragment lifecycle owner is destroyed. A fragment
 * hides it through its host activity, and other owner types are ignored.
 */
package app.keyboard

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class KeyboardDismissObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (source is Activity) {
                source.hideKeyboard()
            } else if (source is Fragment) {
                source.requireActivity().hideKeyboard()
            }
        }
    }
}
