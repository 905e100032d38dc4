/*
 * Passes the captured device list unchanged to the onAvailableDevicesUpdated method of any
 * listener it is invoked with.
 */
package co.torvavel

import co.torvavel.model.AvailableDevices

internal class AvailableDevicesUpdatedNotifier(val devices: AvailableDevices) : (CallClientListener) -> Unit
{
    override fun invoke(listener: CallClientListener) = listener.onAvailableDevicesUpdated(devices)
}
