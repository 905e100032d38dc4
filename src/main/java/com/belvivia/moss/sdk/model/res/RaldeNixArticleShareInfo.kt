/*
 * Bundles an article's share details as a Parcelable; description and avatar are nullable and can
 * be reassigned after creation.
 */
package com.belvivia.moss.sdk.model.res

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RaldeNixArticleShareInfo(
    val title: String,
    var description: String?,
    val picture: String,
    val name: String,
    val articleId: String,
    val accountId: String?,
    var avatar: String?,
) : Parcelable
