/*
 * Removes a BadgeCountListener from UncheckApplyCountManager.listeners when the observed lifecycle
 * owner is destroyed, so the manager stops holding it.
 */
package com.belvivia.moss.base.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvivia.moss.BadgeCountListener

class LifecycleRemoveObserver(val listener: BadgeCountListener) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        UncheckApplyCountManager.listeners.remove(listener)
    }
}
