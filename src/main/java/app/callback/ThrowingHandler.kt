/*
 * Throwable callback that throws a new NullPointerException for any argument it receives.
 */
package app.callback

class ThrowingHandler protected constructor() : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        throw NullPointerException()
    }
}
