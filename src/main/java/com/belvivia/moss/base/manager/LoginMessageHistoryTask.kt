/*
 * Exposes the shared stateCallback under another name, so reading or setting listener reads or
 * replaces that same callback.
 */
package com.belvivia.moss.base.manager

/**
 * The login message history task as an object: [listener] is the callback told each state name
 * (the same as stateCallback).
 */
object LoginMessageHistoryTask {
    @JvmStatic
    var listener: ((String) -> Unit)?
        get() = stateCallback
        set(value) {
            stateCallback = value
        }
}
