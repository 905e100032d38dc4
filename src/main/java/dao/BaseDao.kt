/*
 * Fans each insert, update and delete out to every callback registered under an id. Callers
 * register and unregister by id, and the change source calls the DAO itself, which loops over
 * whatever callbacks are registered at that moment.
 */
package dao

import base.SubscriptionCallback
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the callbacks registered for one table, by id, and passes every insert, update and delete
 * on to all of them. A table's DAO extends this and implements [R] itself, so that it can be handed
 * to a repository wherever one callback is expected.
 */
open class BaseDao<T, R : SubscriptionCallback<T>> : SubscriptionCallback<T> {

    /** The registered callbacks, by the id they were registered under. */
    val listeners: MutableMap<String, R> = ConcurrentHashMap()

    /** Registers [callback] under [id], replacing one registered earlier; null removes it. */
    fun register(id: String, callback: R?) {
        // ConcurrentHashMap rejects null values, so a null callback has to become a removal rather
        // than a put.
        if (callback == null) listeners.remove(id) else listeners[id] = callback
    }

    fun unregister(id: String) {
        listeners.remove(id)
    }

    override fun onInsert(data: T) {
        // Iterating a ConcurrentHashMap does not throw if a callback registers or unregisters
        // during the loop. The order of the calls follows the map, not the order of registration.
        listeners.values.forEach { it.onInsert(data) }
    }

    override fun onUpdate(data: T) {
        listeners.values.forEach { it.onUpdate(data) }
    }

    override fun onDelete(data: T) {
        listeners.values.forEach { it.onDelete(data) }
    }
}
