/*
 * Passes the captured input settings unchanged to each listener's onInputsUpdated when invoked.
 */
package co.torvavel

import co.torvavel.settings.InputSettings

internal class InputsUpdatedNotifier(val settings: InputSettings) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onInputsUpdated(settings)
}
