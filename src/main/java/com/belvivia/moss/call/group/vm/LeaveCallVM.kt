package com.belvivia.moss.call.group.vm

import activitytracker.AppConfig
import daily.CallClientHolder
import app.viewmodel.StateViewModel

class LeaveCallVM : StateViewModel<Boolean>() {
    val callClient = CallClientHolder.getInstance().getCallClient()

    override fun onClear() {
        // Clears the pending call before leaving, so nothing still reading it sees a call that is
        // being torn down.
        AppConfig.pendingCall = null
        callClient.leave()
    }

}
