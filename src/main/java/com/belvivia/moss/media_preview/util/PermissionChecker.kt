/*
 * Reports which of the two external storage permissions the app has not been granted, as an array
 * ready for a permission request; the array is empty when both are granted.
 */
package com.belvivia.moss.media_preview.util

import activitytracker.AppConfig
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * 权限检查工具类
 */
object PermissionChecker {

    fun getMissingPermissions(): Array<String> {
        val context = AppConfig.getAppContext()
        val requiredPermissions = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // The filter keeps the list order, so read comes before write when both are missing.
        return requiredPermissions
            .filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()
    }
}
