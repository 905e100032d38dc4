package co.torvavel.util

/**
 * Manages data that is available asynchronously, and any number of clients who wish to
 * use that data once it is present.
 * @suppress
 */
internal class LateInitData<E> {
    private val pendingActions = arrayListOf<(E) -> Unit>()
    private var data: E? = null

    fun whenDataAvailable(action: (E) -> Unit) {
        // The check and the enqueue share one lock so a concurrent set() can't miss this action.
        val data = synchronized(this) {
            if (data == null) {
                pendingActions.add(action)
            }
            data
        }
        // The action runs outside the lock, so it may itself call back into this object.
        if (data != null) {
            action(data)
        }
    }

    fun set(newData: E) {
        // Pending actions are copied and cleared under the lock, then run outside it; each runs
        // once.
        val pendingActions = synchronized(this) {
            data = newData
            val pendingActions = ArrayList(pendingActions)
            this.pendingActions.clear()
            pendingActions
        }
        // Setting null stores null and discards the pending actions without running them.
        newData?.let { data ->
            pendingActions.forEach { action ->
                action(data)
            }
        }
    }
}
