package co.torvavel.util

/**
 * Manages thread-safe access to data.
 * @suppress
 */
internal class LockedData<E>(private val data: E) {
    fun <R> lock(action: (data: E) -> R): R {
        // Each call holds this object's monitor for the whole action, so actions on one instance
        // never overlap.
        synchronized(this) {
            return action(data)
        }
    }
}
