/*
 * Passes the stored message text to each listener's onAppMessageFromRestApi when invoked.
 */
package co.torvavel

internal class AppMessageFromRestApiNotifier(val message: String) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onAppMessageFromRestApi(message)
}
