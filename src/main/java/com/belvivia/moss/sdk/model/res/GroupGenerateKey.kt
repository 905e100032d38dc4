/*
 * Holds one encrypted session key with its encryption public key, creation time and numeric
 * decrypt type.
 */
package com.belvivia.moss.sdk.model.res

class GroupGenerateKey(
    val encryptPubkey: String,
    val encryptedSessionKey: String,
    val createdAt: Long,
    val decryptType: Int
) {
}
