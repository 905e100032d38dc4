/*
 * Passes the captured float level unchanged to each listener's onLocalAudioLevel when invoked.
 */
package co.torvavel

internal class LocalAudioLevelNotifier(val level: Float) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onLocalAudioLevel(level)
}
