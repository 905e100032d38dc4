/*
 * Pairs a group id with alias rows, compared by value.
 */
package com.belvivia.moss.sdk.nostr.model

data class GroupMemberAlias(
    val groupId: String,
    val alias: List<List<String>>,
)
