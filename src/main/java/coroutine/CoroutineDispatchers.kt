package coroutine

import kotlinx.coroutines.scheduling.c_2

/**
 * Exposes the dispatcher held in c_2.b as the shared DispatcherSource dispatcher.
 */
object CoroutineDispatchers : DispatcherSource {

    override val dispatcher: c_2 = c_2.b
}
