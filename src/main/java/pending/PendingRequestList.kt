/*
 * The shared lists are copy-on-write, so one thread can iterate them while others add or remove
 * entries without a ConcurrentModificationException.
 */
package pending

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Start-up work of the login screens that is still pending: the screens waiting for it, the
 * requests sent at sign-up, and whether the accounts may be backed up.
 */
object PendingRequestList {

    /** Screens registered while their start-up work runs. */
    val requests: MutableList<Any> = CopyOnWriteArrayList()

    /** Requests sent at sign-up; a relay marks one received when it answers. */
    val list: MutableList<PendingRequest> = CopyOnWriteArrayList()

    /** Set once the user goes on to log in or create an ID, so the accounts are not backed up. */
    @Volatile
    @JvmField
    var doNotBackup: Boolean = false

    class PendingRequest(val id: String) {
        /**
         * Volatile, so a receipt marked on one thread is seen by other threads that read the
         * request.
         */
        @Volatile
        var isReceived: Boolean = false
    }
}
