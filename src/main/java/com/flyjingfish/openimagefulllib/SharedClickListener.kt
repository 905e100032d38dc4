/*
 * Dispatches a click by type: 1 runs a debounced action for a view, 3 shows the confirm dialog for
 * leaving a group. Any other type does nothing.
 */
package com.flyjingfish.openimagefulllib

import android.view.View
import com.belvivia.moss.base.ui.fragment.ConfirmDialogFragment
import com.belvivia.moss.base.util.ViewUtils
import com.belvivia.moss.contact.group.GroupManageActivity
import com.belvivia.moss.contact.group.GroupFragmentResultListener
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.GroupMetadata

// Click handler shared by several call sites; [type] selects the action
class SharedClickListener(
    val type: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (type) {
            1 -> {
                val clickedView = target as View
                val action = extra as (View) -> Unit
                val clickTimes = ViewUtils.clickTimes
                // The shared click-time map is capped at 10 entries by dropping the first key in
                // its iteration order before the new time is stored.
                if (clickTimes.size >= 10) {
                    clickTimes.remove(clickTimes.keys.first())
                }
                val now = System.currentTimeMillis()
                val lastClick = clickTimes[clickedView.hashCode()]
                // A view with no recorded click counts as 0, so its first click always runs.
                // Clicks at 1000 and 1400 ms: the second is ignored because 400 is not over 500;
                // one at 1600 runs.
                if (now - (lastClick ?: 0L) > 500L) {
                    clickTimes[clickedView.hashCode()] = now
                    // The action receives the view passed to onClick, not target.
                    action.invoke(view!!)
                }
            }
            3 -> {
                val state = target as UiState.Success<*>
                val activity = extra as GroupManageActivity
                ConfirmDialogFragment.newInstance(2, (state.data as GroupMetadata).name)
                    .show(activity.supportFragmentManager, "GroupLeaveFragment")
                // The listener uses the same key as the dialog's tag and is bound to the activity,
                // so results arrive only while the activity is started.
                activity.supportFragmentManager
                    .setFragmentResultListener(
                        "GroupLeaveFragment",
                        activity,
                        GroupFragmentResultListener(activity, 1)
                    )
            }
        }
    }
}
