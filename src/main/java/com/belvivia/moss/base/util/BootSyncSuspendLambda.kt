/*
 * Starts RelaySyncManager fetching and prints any Exception instead of throwing it.
 */
package com.belvivia.moss.base.util

import com.belvivia.moss.base.manager.RelaySyncManager

object BootSyncSuspendLambda {

    fun run() {
        try {
            RelaySyncManager.startFetching()
        }catch (error: Exception){
            error.printStackTrace()
        }
    }

}
