package com.belvivia.moss.call.telecom

import activitytracker.AppConfig
import com.belvivia.moss.sdk.util.L
import unnamed.RingtonePlayer

/**
 * The callee's side of ringing: the ringtone plays while the incoming call screen is shown and
 * stops once the call connects.
 */
object IncomingCallHandler {
    fun onCallScreenShown() {
        L.i("CallApp IncomingCallHandler onCallScreenShown()")
        RingtonePlayer.start(AppConfig.appContext)
    }

    fun onCallConnected(reason: String) {
        L.i("CallApp IncomingCallHandler onCallConnected() reason: $reason")
        RingtonePlayer.terminatePlayback(reason)
    }
}
