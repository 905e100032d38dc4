/*
 * Handles a ping error using only its message text, not its stack trace.
 */
package com.belvivia.moss.call.ws

import com.belvivia.moss.sdk.util.L

private suspend fun pingErrorHandler(e: Throwable) {
    L.e("CallSocket startPing() catch error: ${e.message}")
}
