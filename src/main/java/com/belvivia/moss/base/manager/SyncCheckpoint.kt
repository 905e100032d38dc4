package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import prefs.PreferenceStoreProvider

abstract class SyncCheckpoint(val name: String) {

    /**
     * -1 means not yet loaded from preferences.
     */
    internal var updateTime = -1L

    abstract fun getInterval() : Long

    // 仅保留较大的时间戳
    fun advance(t : Long) {
        if (t > updateTime) {
            updateTime = t
        }
    }

    /**
     * A non-forced commit caps the time at the interval before saving. The write is dropped when
     * the scope is inactive, and it is keyed by the class name, not by name.
     */
    fun commit(force : Boolean) {
        val name = this::class.java.simpleName
        if(force) {
            L.i("commitUpdateTime $name $updateTime")
        } else {
            val interval = this.getInterval()
            L.i("commitUpdateTime $name $updateTime $interval")
            if(updateTime > interval) {
                updateTime = interval
            }
        }

        if (SyncCoordinator.scope.isActive) {
            SyncCoordinator.scope.launch {
                PreferenceStoreProvider.getInstance().store.putLong(name, updateTime)
            }
        }
    }

    open fun getCurrentTime() : Long {
        val name = this.name
        // A stored -1 is treated as 0, so it falls through to the interval default below.
        if(updateTime == -1L) {
            updateTime = PreferenceStoreProvider.getInstance().store.getLong(name, 0L).let {
                if (it == -1L) 0L else it
            }
        }
        // A zero value is replaced by the interval and saved right away.
        if (updateTime == 0L) {
            updateTime = this.getInterval()
            PreferenceStoreProvider.getInstance().store.putLong(name, updateTime)
        }
        L.i("getCurrentTime ${this::class.java.simpleName} $updateTime")
        return updateTime
    }
}
