/*
 * Parcelable bundle of an account's name, avatar and id, all non-null and read-only.
 */
package com.belvivia.moss.sdk.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RaldeNixShareInfo(
    val name: String,
    val avatar: String,
    val accountId: String,
) :
    Parcelable
