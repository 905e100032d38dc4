/*
 * Declares observeStatus, a private suspending CoroutineScope extension returning Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.observeStatus(): Unit = throw NullPointerException()
