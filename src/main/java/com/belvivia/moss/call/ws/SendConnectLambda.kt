/*
 * Fallback when a send finds no socket: it reconnects and returns connect2's result.
 */
package com.belvivia.moss.call.ws

import com.belvivia.moss.sdk.util.L

private suspend fun send2Lambda(): Boolean {
    L.i("CallSocket send() message but socket is null! so try　to connect")
    return CallSocket.connect2()
}
