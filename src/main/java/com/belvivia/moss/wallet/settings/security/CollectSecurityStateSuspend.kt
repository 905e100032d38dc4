/*
 * Suspends while passing every view-model event to a SecurityStateObserver bound to this activity.
 */
package com.belvivia.moss.wallet.settings.security

internal suspend fun SecurityActivity.collectSecurityState() {
    viewModel.events.collect(SecurityStateObserver(this))
}
