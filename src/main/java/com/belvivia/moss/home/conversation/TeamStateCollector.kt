/*
 * Dispatches each team message state to the fragment and its adapter. A success carries a Pair
 * whose first element is an operation code and whose second holds the payload; the code picks
 * between handing the whole state to onMessagesLoaded, updating messages, marking quotes deleted,
 * replacing or extending the items, or a first-page load. An error ends an active refresh or load
 * on the refresh layout, and a loading state does nothing.
 */
package com.belvivia.moss.home.conversation

import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector
import td.b_2

class TeamStateCollector<T>(private val fragment: TeamConversationFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value

        when (state) {
            is UiState.Success<*> -> when ((state.data as Pair<Int, Any>).first) {
                // Codes 1, 2 and 10 all pass the full state to onMessagesLoaded; a code with no
                // branch, such as 6, is ignored.
                1 -> {
                    fragment.onMessagesLoaded(state)
                }
                2 -> {
                    fragment.onMessagesLoaded(state)
                }
                3 -> {
                    fragment.adapter?.updateMessages(
                        ((state.data as Pair<Int, Any>).second) as MutableList<IConversationMessage>
                    )
                }

                4 -> {
                    fragment.adapter?.markQuotesDeleted(((state.data as Pair<*, *>).second) as List<String>)
                }

                // Codes 5 and 8 both scroll to the adapter's last index after changing items; 5
                // replaces the list with setItems, while 8 passes it to insertMessagesAfter.
                5 -> {
                    fragment.adapter?.setItems(
                        ((state.data as Pair<Int, Any>).second) as MutableList<IConversationMessage>
                    )
                    fragment.scrollToIndex(fragment.adapter?.getLastIndex())
                }

                7 -> {
                    val conversationRee =
                        ((state.data as Pair<Int, Any>).second as List<kotlin.c1_2<*, *, *>>)[0]
                }

                8 -> {
                    fragment.adapter?.insertMessagesAfter(
                        ((state.data as Pair<Int, Any>).second) as MutableList<IConversationMessage>
                    )
                    fragment.scrollToIndex(fragment.adapter?.getLastIndex())
                }

                9 -> {
                    // The flag is set first, so the refresh layout call on the next line always
                    // gets true.
                    fragment.isFirstPageLoaded = true
                    fragment.binding.refreshLayout.A(fragment.isFirstPageLoaded)
                    fragment.adapter?.adapter?.N(null)
                    fragment.adapter?.setItems(
                        ((state.data as Pair<Int, Any>).second) as MutableList<IConversationMessage>
                    )
                    fragment.scrollToTarget(fragment.targetPosition())
                }

                10 -> {
                    fragment.onMessagesLoaded(state)
                }
            }

            //加载更新失败
            is UiState.Error<*> -> {
                if (fragment.binding.refreshLayout.I0 == b_2.Refreshing) {
                    fragment.binding.refreshLayout.t()
                }

                // 加载失败
                if (fragment.binding.refreshLayout.I0 == b_2.Loading) {
                    fragment.binding.refreshLayout.q(true)
                }
            }
            //加载数据中
            is UiState.Loading<*> -> {
            }
        }
    }
}
