/*
 * Passes the stored error text to each listener's onError when invoked.
 */
package co.torvavel

internal class ErrorNotifier(val error: String) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onError(error)
}
