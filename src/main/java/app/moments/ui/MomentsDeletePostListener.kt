/*
 * Handles the result of the delete confirmation dialog. It checks the positive flag first, then
 * connectivity, and only then asks the details activity to delete the post whose id the option
 * carries.
 */
package app.moments.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.sdk.util.NetworkUtils
import com.hjq.toast.Toaster
import com.mobile.android.R

/** The answer to "delete this moment?" on the details page: deletes the post and closes the page. */
class MomentsDeletePostListener(
    private val context: MomentsDetailsDiffer,
    private val option: MomentsOptionData,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A result without this key reads as false, so dismissing or declining the dialog does
        // nothing.
        if (!result.getBoolean(AlertDialogFragment.IS_POSITIVE_KEY)) return
        // When offline, only a toast appears and no delete is attempted, so the page stays open.
        if (!NetworkUtils.checkNetworkConnected()) {
            Toaster.show(R.string.toast_network_error)
            return
        }
        context.activity.deletePost(option.postId)
    }
}
