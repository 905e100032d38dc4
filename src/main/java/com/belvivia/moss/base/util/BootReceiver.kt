/*
 * Receives broadcasts and, only for the boot-completed action, starts a coroutine on the IO
 * dispatcher that waits five seconds; null intents and other actions are ignored.
 */
package com.belvivia.moss.base.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(5000)
            }
        }
    }
}
