/*
 * Wraps each upgrade result from the check flow in a success state and emits it on the view
 * model's events stream.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.res.AppUpgrade
import kotlinx.coroutines.flow.FlowCollector

internal class AboutUpgradeCollector(private val viewModel: AboutVM) : FlowCollector<AppUpgrade> {

    override suspend fun emit(value: AppUpgrade) {
        viewModel.mutableEvents.emit(UiState.Success(value))
    }
}
