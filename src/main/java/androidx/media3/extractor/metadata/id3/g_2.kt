/*
 * One class serves as fragment-result listener, window-insets listener and task-failure listener,
 * and the constructor value a picks which branch each callback runs. c shows a permission-reason
 * dialog on the fragment's activity. onFragmentResult clears apiErrorShown or updates subscription
 * state. onApplyWindowInsets pads the view from the bottom insets or from the side and top insets.
 */
package androidx.media3.extractor.metadata.id3

import android.os.Bundle
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener as u0_2

import com.belvivia.moss.base.manager.updateState
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.util.apiErrorShown
import com.belvivia.moss.media_preview.PermissionResultCallback
import com.belvivia.moss.sdk.util.L
import com.google.android.gms.tasks.OnFailureListener
import com.luck.picture.lib.basic.PictureCommonFragment as y_2

import app.dialog.permission.PermissionDialog

class g_2(@JvmField val a: Int) :
    u0_2, OnApplyWindowInsetsListener,
    OnFailureListener {

    /**
     * When a is 26 the dialog gets reason 1 and a callback built with 0; any other value uses
     * reason 2 and a callback built with 1. Either branch returns without doing anything if the
     * fragment has no activity.
     */
    fun c(fragment: y_2) {
        when (a) {
            26 -> {
                val activity = fragment.activity ?: return
                val dialog = PermissionDialog(activity)
                dialog.showPermissionReason(1, PermissionResultCallback(activity, 0)::invoke)
            }
            else -> {
                val activity = fragment.activity ?: return
                val dialog = PermissionDialog(activity)
                dialog.showPermissionReason(2, PermissionResultCallback(activity, 1)::invoke)
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (a) {
            18 -> {
            }
            19 -> {
                apiErrorShown = false
            }
            20 -> {
                apiErrorShown = false
            }
            21 -> {
                apiErrorShown = false
            }
            23 -> {
                // The state moves to SUCCESS only when the result bundle reports the positive
                // button; a missing key reads as false, so nothing changes.
                if (bundle.getBoolean("alert_dialog_is_positive_key")) {
                    updateState(SubscribeStatus.SUCCESS)
                }
            }
            else -> when (requestKey) {
                "selectPhotoBottomSheetFragment" -> {
                    bundle.getStringArrayList("filePaths")
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (a) {
            22 -> {
                val navigationBarHeight = insets.getInsets(8).bottom
                val footerHeight = insets.getInsets(519).bottom
                // With a navigation bar present the footer inset is subtracted, for example 120
                // minus 48 gives 72 px of bottom padding; otherwise the footer inset alone becomes
                // the padding.
                if (navigationBarHeight > 0) {
                    view.setPadding(0, 0, 0, navigationBarHeight - footerHeight)
                } else {
                    view.setPadding(0, 0, 0, footerHeight)
                }
                return insets
            }
            24 -> {
                // Returning CONSUMED stops these insets from reaching child views.
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val systemInsets = insets.getInsets(519)
                // Bottom padding is set to zero, so only the left, top and right insets are
                // applied.
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, 0)
                return insets
            }
        }
    }

    override fun onFailure(it: Exception) {
        // Failures are only logged; nothing is retried or reported.
        L.d(it)
    }
}
