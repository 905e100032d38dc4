/*
 * Parcelable red packet state; claimedAmount is kept as a String, and symbol starts null and can
 * be set later.
 */
package com.belvivia.moss.sdk.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RedPacketStatusData(
    val expiredAt: Long,
    val claimedAmount: String,
    val isFinished: Boolean,
    var symbol: String? = null,
) : Parcelable
