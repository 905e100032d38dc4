/*
 * Handles callbacks from a paging layout on the team conversation screen by asking TeamVM to load
 * messages from a stored anchor time. Type 0 uses direction 2 with refreshAnchor's createdAt. Any
 * other type uses direction 1 with loadAnchor's createdAt. isPrevious is false in both cases.
 */
package com.belvivia.moss.home.conversation

import com.drake.brv.PageRefreshLayout
import com.belvivia.moss.home.conversation.vm.TeamVM

class TeamPagingListener(
    private val fragment: TeamConversationFragment,
    private val type: Int
) : (PageRefreshLayout) -> Unit {

    override fun invoke(layout: PageRefreshLayout) {
        when(type) {
            0 -> {
                val vm = fragment.viewModel as TeamVM
                val refreshAnchor = vm.refreshAnchor
                val anchorTime = refreshAnchor?.createdAt
                // When there is no refresh anchor or it has no createdAt, no load is requested.
                if (anchorTime != null) {
                    vm.loadMessages(
                        isPrevious = false,
                        direction = 2,
                        anchorTime = anchorTime.toLong()
                    )
                }
            }
            else -> {
                val vm = fragment.viewModel as TeamVM
                val loadAnchor = vm.loadAnchor
                // A missing load anchor falls back to anchor time 0L, so the load still runs.
                vm.loadMessages(
                    isPrevious = false,
                    direction = 1,
                    anchorTime = loadAnchor?.createdAt ?: 0L
                )
            }
        }
    }
}
