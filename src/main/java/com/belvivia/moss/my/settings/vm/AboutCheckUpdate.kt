/*
 * Fetches app upgrade info, sends any HTTP API error to AboutUpdateErrorHandler, and passes each
 * emitted upgrade to the view model's collector.
 */
package com.belvivia.moss.my.settings.vm

import com.belvivia.moss.base.util.catchApiHttpException
import repository.AppUpgradeRepository

internal class AboutCheckUpdate(private val viewModel: AboutVM) {

    suspend fun run() {
        AppUpgradeRepository.getAppUpgrade()
            .catchApiHttpException { error -> AboutUpdateErrorHandler().handle(error) }
            .collect(AboutUpgradeCollector(viewModel))
    }
}
