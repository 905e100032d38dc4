/*
 * Posted once the forward sheet is laid out: it loads the room list and the preview list, then, on
 * a later pass, shrinks the room list so the sheet fits within maxHeight. The state property is
 * stored but never read.
 */
package com.belvivia.moss.home.conversation

import com.belvivia.moss.home.adapter.AdapterSetupLambda
import com.belvivia.moss.home.adapter.RecyclerViewLazyHolder
import com.belvivia.moss.sdk.model.UiState
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import androidx.recyclerview.widget.RecyclerView

/**
 * Fills the forward sheet once it is laid out: [rooms] (rooms and dividers) in the room list,
 * [messages] in the preview list of [holder]. The room list gives up height so the sheet stays
 * within [maxHeight]. [state] is the preview state the lists come from.
 */
class ForwardLayoutRunnable(
    private val fragment: ForwardMessageFragment,
    private val rooms: List<Any?>,
    private val messages: List<Any?>,
    private val maxHeight: Int,
    private val holder: RecyclerViewLazyHolder,
    private val state: UiState<*>,
) : Runnable {
    override fun run() {
        val binding = fragment.binding
        val roomList = binding.recyclerView
        @Suppress("UNCHECKED_CAST")
        val roomAdapter = roomList.adapter as? BindingAdapter
            ?: roomList.linear().setup(AdapterSetupLambda(2) as BindingAdapter.(RecyclerView) -> Unit)
        roomAdapter.models = rooms
        holder.lazyContent.value.models = messages
        // Posted so that the heights are read after the new models have been laid out.
        roomList.post {
            val overflow = binding.root.height - maxHeight
            if (overflow > 0) {
                val params = roomList.layoutParams
                // Example: a 1200 px sheet with a maxHeight of 1000 gives an overflow of 200, so a
                // 500 px room list becomes 300 px; the height never goes below 0.
                params.height = (roomList.height - overflow).coerceAtLeast(0)
                roomList.layoutParams = params
            }
        }
    }
}
