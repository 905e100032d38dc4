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

    /** The account storage that [updateTime] was read from: another account's is read anew. */
    private var loadedFrom: Any? = null

    /**
     * A non-forced commit caps the time at the interval before saving. The write (under name, as
     * getCurrentTime reads it) is dropped when the scope is inactive; after it the time is read
     * from the storage again.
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
                DispatchableAction(this@SyncCheckpoint, name, 2)()
            }
        }
    }

    open fun getCurrentTime() : Long {
        val name = this.name
        // A stored -1 is treated as 0, so it falls through to the interval default below.
        if(updateTime == -1L || loadedFrom !== PreferenceStoreProvider.getInstance()) {
            loadedFrom = PreferenceStoreProvider.getInstance()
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
