/*
 * Each callback has an empty default body, so an implementer overrides just the events it handles.
 */
package base

/**
 * Told about the rows of one table as a repository writes them. Every callback is optional.
 */
interface SubscriptionCallback<T> {
    fun onInsert(data: T) {}

    fun onUpdate(data: T) {}

    fun onDelete(data: T) {}
}
