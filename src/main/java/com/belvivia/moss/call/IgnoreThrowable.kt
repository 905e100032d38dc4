package com.belvivia.moss.call

/**
 * Shared error callback that discards every Throwable, so failures passed here are neither logged
 * nor rethrown.
 */
internal object IgnoreThrowable : ((Throwable) -> Unit) {
    // Deliberately ignores the error
    override fun invoke(it: Throwable) {
    }

}
