/*
 * Runs one notice-page action chosen by the number given at construction. Action 1 opens the
 * notice alert and registers a listener for its result, capturing the notice text at that moment.
 */
package com.belvivia.moss.contact.group

import android.os.Bundle
import androidx.camera.core.streamsharing.l_2

/** 公告页的操作：0 和其他值 返回，1 弹出公告确认框并监听其结果，2 交给 [GroupNoticeActivity.resetAction]。 */
class GroupNoticeAction(
    val activity: GroupNoticeActivity,
    val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                val noticeText = activity.binding.input.text.toString()
                // The check uses the untrimmed text, so a notice of only spaces counts as
                // non-empty; the flag reaches the alert through its "isEmpty" argument.
                val isEmpty = noticeText.isEmpty()

                val fragment =
                    GroupNoticeAlertFragment()
                fragment.setArguments(Bundle().apply { putBoolean("isEmpty", isEmpty) })
                fragment.show(activity.supportFragmentManager, "GroupNoticeAlertFragment")
                // Results under "request_notice_key" are delivered while the activity is alive.
                // The text was captured when the dialog opened, so later edits are not passed on.
                activity.supportFragmentManager.setFragmentResultListener(
                    "request_notice_key",
                    activity,
                    l_2(14, activity, noticeText),
                )
            }
            2 -> GroupNoticeActivity.resetAction(activity)
            else -> activity.onBackPressed()
        }
    }
}
