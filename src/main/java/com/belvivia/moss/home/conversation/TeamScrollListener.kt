/*
 * On each scroll, hides the floating date label, then finds the model at the first fully visible
 * position and, if it is a message and not a date divider, shows that message's date in the label.
 * The label stays hidden when that row is a divider or the formatted date is empty.
 */
package com.belvivia.moss.home.conversation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.home.model.DateConversationMessage
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.sdk.util.TimeUtils

class TeamScrollListener(private val fragment: TeamConversationFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        layoutManager.findFirstVisibleItemPosition()
        // This returns -1 when no row is fully visible, which matches no index.
        val firstCompletelyVisibleItemPosition2 =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        ImageUtils.hide(fragment.binding.floatingDate)
        // Show the date of the message at the tracked position in the floating label
        fragment.adapter?.adapter?.models?.forEachIndexed { index, any ->
            if (index == firstCompletelyVisibleItemPosition2 && (any !is DateConversationMessage)) {
                // Every non-date model must be an IConversationMessage, or this cast fails.
                val tmp = any as IConversationMessage
                //界面上展示标记
                fragment.binding.floatingDate.text = TimeUtils.messageDate(tmp.conversation.createdAt)
                if (fragment.binding.floatingDate.text.isNotEmpty()) {
                    ImageUtils.show(fragment.binding.floatingDate)
                }
            }
        }
    }
}
