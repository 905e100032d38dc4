/*
 * Collects the auth fragment's view model events into an AuthStateCollector and suspends for as
 * long as the collection runs.
 */
package com.belvivia.moss.wallet.settings.auth

internal class AuthLoadDataCollectRoutine(
  val fragment: AuthFragment,
) {
  suspend fun run() {
    fragment.viewModel.events.collect(AuthStateCollector(fragment))
  }
}
