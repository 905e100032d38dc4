/*
 * Ties a countdown job to whether the app is in the foreground. Resume starts it only when a
 * current user exists and isLoginSuccess is true, while pause stops it in every case.
 */
package com.belvivia.moss.base.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class AppLifecycleObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val currentUser = UserManager.getCurrentUser()
        if(currentUser!=null  && currentUser.isLoginSuccess ){
            BurnCountdownManager.startCountdownJob()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        BurnCountdownManager.stopCountdownJob()
    }

}
