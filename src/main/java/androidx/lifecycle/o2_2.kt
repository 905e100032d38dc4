/*
 * Holds static helpers that guard a nullable argument the way Kotlin's own parameter checks do and
 * then return a value. It also holds a logger that builds its message on the caller's builder.
 */
package androidx.lifecycle

/**
 * Shared helpers that the app's item-layout pickers call (they sit in this package with the
 * app's own files; no library class of this name exists). Other parts may add their members.
 */
object o2_2 {
    /**
     * A layout picker's result: checks that the model it was asked for is there (as a Kotlin
     * lambda with a receiver does for its receiver) and answers [layout] whatever the position.
     */
    @JvmStatic
    fun f(position: Int, receiver: Any?, name: String, layout: Int): Int {
        if (receiver == null) throw NullPointerException("Parameter specified as non-null is null: method invoke, parameter $name")
        return layout
    }

    /** Reports a database error in debug builds: the message after [prefix], with its stack trace. */
    @JvmStatic
    fun u(e: Throwable, prefix: StringBuilder) {
        // append changes the caller's builder in place, and a null message is appended as the text
        // "null".
        com.belvivia.moss.sdk.util.L.e(e, prefix.append(e.message).toString())
    }

    /**
     * A click block's model: checks that the holder it runs on is there (as a Kotlin lambda with a
     * receiver does for its receiver) and answers the holder's model.
     */
    @JvmStatic
    fun h(viewId: Int, holder: com.drake.brv.BindingAdapter.BindingViewHolder?, name: String): Any? {
        if (holder == null) throw NullPointerException("Parameter specified as non-null is null: method invoke, parameter $name")
        // The model is returned untyped, so the caller must cast it to the type it expects.
        return holder.getModel<Any?>()
    }
}
