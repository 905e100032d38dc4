/*
 * Supplies the shared IO dispatcher as the program's single DispatcherSource object.
 */
package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers : DispatcherSource {

    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
