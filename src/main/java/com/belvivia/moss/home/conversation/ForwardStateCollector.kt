/*
 * Turns each UiState from the forward view model into dialog and layout work. Loading shows the
 * progress dialog and Error hides it. Success hides it, splits the items into two lists and hands
 * both to a layout runnable posted on the recycler view. Values of any other type match no branch
 * and are ignored.
 */
package com.belvivia.moss.home.conversation

import android.util.DisplayMetrics
import app.binding.ForwardMessageBinding
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.home.adapter.RecyclerViewLazyHolder
import com.belvivia.moss.home.model.ForwardRealMessage
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class ForwardStateCollector<T>(
    private val fragment: ForwardMessageFragment,
    private val adapter: RecyclerViewLazyHolder
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is UiState.Loading<*> -> {
                fragment.showDialog()
            }

            is UiState.Success<*> -> {
                fragment.dismissDialog()
                // Forwarded messages are laid out separately from the other items
                val data = (value.data as Iterable<*>)
                    .filter {
                        it !is ForwardRealMessage
                    }
                // Both filters cast value.data to Iterable, so a Success whose data is not
                // iterable throws here. Each filter keeps the original order, and together the two
                // lists hold every element exactly once.
                val dataList = (value.data as Iterable<*>)
                    .filter {
                        it is ForwardRealMessage
                    }
                // The height comes from the activity's default display. The runnable is queued on
                // the recycler view's message queue instead of running inside emit.
                val display = DisplayMetrics()
                fragment.requireActivity().windowManager.defaultDisplay.getMetrics(display)
                // The available height is the screen height in pixels minus DimenUtils.dp(100),
                // and it is passed to the layout runnable with both lists.
                val height = display.heightPixels - DimenUtils.dp(100)
                (fragment.binding as ForwardMessageBinding).recyclerView.post(
                    ForwardLayoutRunnable(
                        fragment,
                        data,
                        dataList,
                        height,
                        adapter,
                        value
                    )
                )
            }

            is UiState.Error<*> -> {
                fragment.dismissDialog()
            }
        }
    }
}
