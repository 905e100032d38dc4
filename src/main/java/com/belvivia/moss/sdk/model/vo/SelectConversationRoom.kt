/*
 * Parcelable value holding a nullable room id and an integer type.
 */
package com.belvivia.moss.sdk.model.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectConversationRoom (val id:String?,val type:Int):Parcelable
