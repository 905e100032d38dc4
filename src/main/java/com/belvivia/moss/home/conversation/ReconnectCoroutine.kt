/*
 * Runs sendForward on the main thread, whatever context the caller is in, and returns once it
 * finishes.
 */
package com.belvivia.moss.home.conversation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Once the network is back, the forward that waited for it is sent again. */
internal suspend fun ReconnectCoroutine(fragment: ForwardMessageFragment) {
    withContext(Dispatchers.Main) {
        fragment.sendForward()
    }
}
