package com.belvivia.moss.sdk.model.res

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A newer app version from the backend: its name, the APK, whether it must be installed, and the
 * notice shown (at most noticeMaxTimes times when not forced).
 */
@Parcelize
data class AppUpgrade(
    val version: String? = null,
    val apkUrl: String? = null,
    val forcedUpdate: Boolean = false,
    val noticeTitle: String? = null,
    val noticeContent: List<String>? = null,
    val noticeMaxTimes: Int = 0,
) : Parcelable
