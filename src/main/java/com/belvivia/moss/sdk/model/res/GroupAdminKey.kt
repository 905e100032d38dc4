/*
 * Holds one encrypted admin private key with its encryption public key and creation time.
 */
package com.belvivia.moss.sdk.model.res

class GroupAdminKey(
    val encryptPubkey: String,
    val encryptedPrivateKey: String,
    val createdAt: Long,
) {
}
