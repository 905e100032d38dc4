package com.belvivia.moss.home.conversation.vm

import kotlinx.coroutines.flow.FlowCollector

internal class ConversationListCollector<T>(
    private val viewModel: ConversationVM,
    private val clearOnEmpty: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val list = value as List<*>
        val attachmentCollected = z0_2.m(z0_2.B0(list))
        viewModel.prevPageKey = null
        viewModel.nextPageKey = null
        viewModel.updateList(attachmentCollected, viewModel.loadType, null)
        if (clearOnEmpty && attachmentCollected.isEmpty()) {
            viewModel.handleEmptyResult()
        }
    }
}
