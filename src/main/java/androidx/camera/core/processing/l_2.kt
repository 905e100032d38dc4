/*
 * Forwards each accepted value to the consumer in a, which must be set before any accept.
 */
package androidx.camera.core.processing

import androidx.core.util.Consumer

open class l_2<T> : Consumer<T> {
    @JvmField
    var a: Consumer<T>? = null

    override fun accept(t: T) {
        if (a == null) throw NullPointerException("Listener is not set.")
        a!!.accept(t)
    }
}
