/*
 * Runs the auth event collection under the fragment's lifecycle, so a caller only has to launch
 * run once, inside a coroutine.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class AuthLoadDataRoutine(
  val fragment: AuthFragment,
) {
  suspend fun run() {
    // repeatOnLifecycle starts the block each time the lifecycle reaches CREATED, cancels it when
    // the lifecycle falls below that state, and suspends until the lifecycle is destroyed.
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
      AuthLoadDataCollectRoutine(fragment).run()
    }
  }
}
