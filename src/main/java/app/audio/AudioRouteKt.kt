/*
 * Returns the first of BLUETOOTH, WIRED and EARPIECE found among the client's audio device ids, or
 * EARPIECE when none is found; for example, ids WIRED and EARPIECE give WIRED.
 */
package app.audio

import co.torvavel.CallClient

fun CallClient.preferredAudioRoute(): String = with(this) {
    availableDevices().audio.map { it.deviceId }.let { deviceList ->
        listOf("BLUETOOTH", "WIRED", "EARPIECE")
            .firstOrNull(deviceList::contains)
            ?: "EARPIECE"
    }
}
