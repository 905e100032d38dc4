package com.belvivia.moss.sdk.nostr.data.nip

import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * NIP-04 direct-message encryption: AES-256-CBC under the ECDH shared x coordinate, written as
 * "<base64 ciphertext>?iv=<base64 iv>".
 */
object Nip04 {
    private val random = SecureRandom()

    fun encrypt(msg: String, privkey: String, pubkey: String): String {
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KeyUtils.sharedSecret(privkey, pubkey), "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(msg.toByteArray(Charsets.UTF_8))
        val encoder = Base64.getEncoder()
        return encoder.encodeToString(encrypted) + "?iv=" + encoder.encodeToString(iv)
    }

    /**
     * Throws when the content is not NIP-04 or was not encrypted between these two keys.
     */
    fun decrypt(content: String, privkey: String, pubkey: String): String {
        val parts = content.split("?iv=")
        require(parts.size == 2) { "Not a NIP-04 payload" }
        val decoder = Base64.getDecoder()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(KeyUtils.sharedSecret(privkey, pubkey), "AES"),
            IvParameterSpec(decoder.decode(parts[1]))
        )
        return String(cipher.doFinal(decoder.decode(parts[0])), Charsets.UTF_8)
    }
}
