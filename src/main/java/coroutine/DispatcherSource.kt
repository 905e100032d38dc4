/*
 * Lets a component choose the dispatcher its background coroutines use.
 */
package coroutine

import kotlinx.coroutines.CoroutineDispatcher

/** Gives the dispatcher that background work of a component runs on. */
interface DispatcherSource {
    val dispatcher: CoroutineDispatcher
}
