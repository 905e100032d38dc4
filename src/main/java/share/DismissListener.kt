/*
 * A single-method functional interface, so callers can pass a lambda.
 */
package share

/**
 * Told when the send-card dialog closes; [sent] is true when the card was sent.
 */
fun interface DismissListener {
    fun onResult(sent: Boolean)
}
