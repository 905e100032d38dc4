package datastore.corruption

import androidx.datastore.core.g_2
import androidx.datastore.core.h_2

/**
 * Produces the value for a [g_2] by calling [handler].
 */
class CorruptionHandlerAdapter<T>(val handler: (g_2) -> T) : h_2<T> {
        /**
         * Any exception thrown by handler reaches the caller unchanged.
         */
        override fun a(ex: g_2): T = handler(ex)
}
