package com.belvivia.moss.call

import java.util.concurrent.CopyOnWriteArrayList
import melsator.CallErrorListener

/**
 * The app's side of a call client: the listeners that hear when joining a call fails.
 */
class CallClient {
    val listeners = CopyOnWriteArrayList<CallErrorListener>()
}
