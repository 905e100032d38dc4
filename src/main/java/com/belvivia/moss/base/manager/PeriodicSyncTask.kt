/*
 * Each timer tick launches a new TeamProfileLoopTask in ioScope instead of running it on the timer
 * thread.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.manager.SubscriptionManager.ioScope
import kotlinx.coroutines.launch
import java.util.TimerTask

class PeriodicSyncTask : TimerTask() {
    override fun run() {
        ioScope.launch { TeamProfileLoopTask().run() }
    }
}
