package com.belvivia.moss.sdk.nostr.data.utils

import fr.acinq.secp256k1.Secp256k1
import java.security.SecureRandom

/**
 * BIP-340 Schnorr signatures over 32-byte hashes, as Nostr events and signed requests use them.
 */
object SchnorrUtils {
    private val secp256k1: Secp256k1 by lazy { Secp256k1.get() }
    private val random = SecureRandom()

    fun sign(data: ByteArray, privkey: ByteArray): ByteArray {
        val auxRand = ByteArray(32).also { random.nextBytes(it) }
        return secp256k1.signSchnorr(data, privkey, auxRand)
    }

    /**
     * False for a wrong signature and for input that is not a signature, hash or key at all.
     */
    fun verifySignature(signature: ByteArray, data: ByteArray, pubkey: ByteArray): Boolean {
        return try {
            secp256k1.verifySchnorr(signature, data, pubkey)
        } catch (e: Exception) {
            false
        }
    }
}
