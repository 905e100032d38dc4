/*
 * Checks foreground status by asking ActivityManager for the running processes and looking for
 * this process id with foreground importance.
 */
package com.belvivia.moss.base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import activitytracker.AppConfig

/**
 * Whether this process is in the foreground right now, read from the system's process list; used
 * before any lifecycle callback has arrived.
 */
object ForegroundStateChecker {
    fun check(): Boolean {
        return try {
            val manager = AppConfig.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list or any exception counts as background, so the answer leans
            // toward false.
            manager.runningAppProcesses?.any {
                it.pid == Process.myPid() &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
