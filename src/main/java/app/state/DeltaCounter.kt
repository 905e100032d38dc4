/*
 * Mutable counter whose add shifts count by a signed delta; Int overflow wraps silently.
 */
package app.state

data class DeltaCounter(
    var count: Int = 0
) {
    fun add(delta: Int) {
        count += delta
    }
}
