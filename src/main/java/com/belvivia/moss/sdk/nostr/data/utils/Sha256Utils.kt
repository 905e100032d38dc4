package com.belvivia.moss.sdk.nostr.data.utils

import fr.acinq.secp256k1.Hex
import java.security.MessageDigest

object Sha256Utils {
    fun digest(data: ByteArray): ByteArray {
        return MessageDigest.getInstance("SHA-256").digest(data)
    }

    /**
     * The id shared by two parties: the hex SHA-256 of both public keys, the smaller first, so
     * both sides get the same value whichever order they pass them in.
     */
    fun digestPubkeys(pubkey1: String, pubkey2: String): String {
        val (smaller, larger) = if (pubkey1 > pubkey2) pubkey2 to pubkey1 else pubkey1 to pubkey2
        return Hex.encode(digest((smaller + larger).toByteArray(Charsets.UTF_8)))
    }
}
