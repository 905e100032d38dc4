/*
 * Owns a call client and, when cleared, resets the current call in AppConfig before leaving the
 * call.
 */
package com.belvivia.moss.call.group.vm

import activitytracker.AppConfig
import melsator.MelsaTorManager
import app.viewmodel.StateViewModel

class LeaveCallVM : StateViewModel<Boolean>() {
    val callClient = MelsaTorManager.getInstance().configureClient()

    override fun onCleared() {
        AppConfig.currentCall = null
        callClient.leave()
    }

}
