/*
 * On owner destruction, calls WsResultManager.removeListener with null; the observer holds no id
 * or other owner-specific state.
 */
package com.belvivia.moss.base.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.belvivia.moss.sdk.net.ws.WsResultManager

class WsListenerObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        WsResultManager.removeListener(null)
    }

}
