/*
 * Pairs a member pubkey with a status string.
 */
package com.belvivia.moss.sdk.model.res

data class GroupCallMemberState (
    val pubkey:String,
    val status:String
)
