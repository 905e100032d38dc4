/*
 * Starts AccountSwitchHolder.syncNext at index 0 over args, passing on both callbacks.
 */
package com.belvivia.moss.base.manager

import java.util.ArrayList

class RelaySyncInvokeTask(private val args: ArrayList<Any>, private val onSuccess: () -> Unit, private val onError: () -> Unit) {

    fun run() {
        AccountSwitchHolder.syncNext(args, 0, onSuccess, onError)
    }
}
