/*
 * Passes every view model event to an AppUpgradeCollector while collection runs.
 */
package com.belvivia.moss.my.settings

suspend fun AboutActivity.aboutUpgradeCollectLambda() {
    viewModel.events.collect(AppUpgradeCollector(this))
}
