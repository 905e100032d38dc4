/*
 * Collects the forward view model's send state, routing each emission to ForwardStateCollector2.
 */
package com.belvivia.moss.home.conversation

class ForwardLoadDataCoroutine(private val fragment: ForwardMessageFragment) {
    suspend fun run() {
        fragment.viewModel.sendState.collect(ForwardStateCollector2(fragment))
    }
}
