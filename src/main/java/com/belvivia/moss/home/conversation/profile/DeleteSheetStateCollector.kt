/*
 * Maps delete flow states onto the sheet: Loading shows the spinner, Success hides it and routes
 * to the app's root path, and every other value only hides it.
 */
package com.belvivia.moss.home.conversation.profile

import android.content.Intent
import com.belvivia.moss.sdk.model.UiState
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.flow.FlowCollector

class DeleteSheetStateCollector<T>(private val fragment: ConversationDeleteSheetFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is UiState.Loading<*> -> {
                // Loading only shows the spinner; states other than Loading and Success just
                // hide it.
                fragment.showLoading()
            }

            is UiState.Success<*> -> {
                fragment.hideLoading()
                // FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above the root target; the
                // sheet is dismissed in the callback given to forward, with state loss allowed so
                // dismissal works after state is saved.
                Router.with(fragment.activity).host("app").path("/").addIntentFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                ).forward { fragment.dismissAllowingStateLoss() }
            }

            else -> {
                fragment.hideLoading()
            }
        }
    }
}
