/*
 * Function adapter chosen by switchValue: 0 hands a View to handler and returns Unit, while any
 * other value filters a Throwable copy from handler.
 */
package app.ui

import android.view.View

class DispatchHandler(val switchValue: Int, val handler: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(param1: Any?): Any? {
        when (switchValue) {
            0 -> {
                val view = param1 as View
                handler(view)
                return Unit
            }
            else -> {
                val throwable = param1 as Throwable
                // Keep the copy only if it still carries the original message; failures yield null
                return runCatching {
                    val copy = handler(throwable) as Throwable
                    // E.g. with original message "x", a copy saying "x" is kept, one saying the
                    // original's toString() is kept too, and anything else gives null.
                    if (throwable.message != copy.message && copy.message != throwable.toString()) null else copy
                }.getOrNull()
            }
        }
    }
}
