/*
 * Receives each group-state result and stores it on the view model as generatedGroup, which may be
 * null. It then signals the normal state with an empty message on errorChannel.
 */
package com.belvivia.moss.contact.group.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.GroupGenerate
import kotlinx.coroutines.flow.FlowCollector

internal class GroupGenerateCollector<T>(private val viewModel: GroupInfoVM) : FlowCollector<T> {

    override suspend fun emit(value: T) = with(viewModel) {
        val generate = value as GroupGenerate?
        generatedGroup = generate
        errorChannel.emit(UiState.Success(normalStateTag to ""))
    }
}
