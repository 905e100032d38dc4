/*
 * Pairs a group id with its session keys, and the key list may be null.
 */
package com.belvivia.moss.sdk.model.res

class GroupGenerate (
    val groupId: String,
    val sessionKeys: List<GroupGenerateKey>?
){
}
