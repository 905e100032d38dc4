package com.belvivia.moss.sdk.nostr.data.utils

import com.belvivia.moss.sdk.nostr.model.Keys
import fr.acinq.secp256k1.Hex
import fr.acinq.secp256k1.Secp256k1
import java.security.SecureRandom

object KeyUtils {
    private val secp256k1: Secp256k1 by lazy { Secp256k1.get() }
    private val random = SecureRandom()
    private val hexKey = Regex("^[0-9a-fA-F]{64}$")

    /**
     * A fresh random private key that secp256k1 accepts, with its x-only public key.
     */
    fun generateKeys(): Keys {
        val privkey = ByteArray(32)
        do {
            random.nextBytes(privkey)
        } while (!secp256k1.secKeyVerify(privkey))
        val privHex = Hex.encode(privkey)
        return Keys(derivePubkey(privHex), privHex)
    }

    /**
     * The x-only (BIP-340) public key of a hex private key, as hex.
     */
    fun derivePubkey(privkey: String): String {
        return Hex.encode(pubkeyOf(Hex.decode(privkey)))
    }

    fun pubkeyOf(privkey: ByteArray): ByteArray {
        val compressed = secp256k1.pubKeyCompress(secp256k1.pubkeyCreate(privkey))
        return compressed.copyOfRange(1, 33)
    }

    /**
     * 32 bytes written as 64 hex digits, as Nostr ids and public keys are.
     */
    fun isValidHexKey(key: String?): Boolean {
        return key != null && hexKey.matches(key)
    }

    fun isValidPrivkeyHex(privkey: String?): Boolean {
        if (!isValidHexKey(privkey)) return false
        return try {
            secp256k1.secKeyVerify(Hex.decode(privkey!!))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The shared x coordinate of ECDH between a private key and an x-only public key (the point
     * with even y), as NIP-04 and NIP-44 use it.
     */
    fun sharedSecret(privkey: String, pubkey: String): ByteArray {
        val point = secp256k1.pubkeyParse(Hex.decode("02$pubkey"))
        val shared = secp256k1.pubKeyTweakMul(point, Hex.decode(privkey))
        return secp256k1.pubKeyCompress(shared).copyOfRange(1, 33)
    }
}
