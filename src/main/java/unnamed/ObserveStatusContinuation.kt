package unnamed

import kotlinx.coroutines.q0_2

/**
 * Always throws NullPointerException when called on any scope.
 */
private suspend fun q0_2.observeStatus(): Unit = throw NullPointerException()
