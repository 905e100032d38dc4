package com.belvivia.moss.sdk.nostr.data.utils

import fr.acinq.secp256k1.Hex

/**
 * NIP-19 bech32 forms of keys (npub, nsec) and the nostr: URI of a public key.
 */
object EncodingUtils {
    private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    private const val NOSTR_URI = "nostr:"
    private val GENERATOR = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)

    fun hexToNpub(hex: String): String = encode("npub", Hex.decode(hex))

    fun hexToNsec(hex: String): String = encode("nsec", Hex.decode(hex))

    /**
     * The hex key of an npub, with or without the nostr: prefix; null for anything else.
     */
    fun npubToHex(npub: String?): String? = decode("npub", npub?.trim()?.removePrefix(NOSTR_URI))

    fun nsecToHex(nsec: String?): String? = decode("nsec", nsec?.trim()?.removePrefix(NOSTR_URI))

    /**
     * The nostr: URI of a hex public key, e.g. nostr:npub1...; null when the key is not hex.
     */
    fun npubToNostrUri(pubkey: String?): String? {
        if (!KeyUtils.isValidHexKey(pubkey)) return null
        return NOSTR_URI + hexToNpub(pubkey!!)
    }

    /**
     * The hex public key inside a nostr:npub URI (or a plain npub); null when there is none.
     */
    fun npubNostrUriToNpubHex(uri: String?): String? = npubToHex(uri)

    /**
     * A short form of a hex public key for display: its npub, cut to the head and the tail.
     */
    fun pubkeyShortKey(pubkey: String?): String {
        if (!KeyUtils.isValidHexKey(pubkey)) return pubkey.orEmpty()
        return npubShortKey(hexToNpub(pubkey!!))
    }

    fun npubShortKey(npub: String?): String {
        val value = npub.orEmpty()
        if (value.length <= 16) return value
        return value.take(10) + "..." + value.takeLast(6)
    }

    private fun encode(hrp: String, data: ByteArray): String {
        val values = convertBits(data.map { it.toInt() and 0xff }, 8, 5, true)!!
        val checksum = createChecksum(hrp, values)
        val sb = StringBuilder(hrp).append('1')
        (values + checksum).forEach { sb.append(CHARSET[it]) }
        return sb.toString()
    }

    private fun decode(hrp: String, value: String?): String? {
        if (value.isNullOrEmpty()) return null
        val lower = value.lowercase()
        if (lower != value && value.uppercase() != value) return null
        val pos = lower.lastIndexOf('1')
        if (pos < 1 || pos + 7 > lower.length || lower.substring(0, pos) != hrp) return null
        val values = ArrayList<Int>()
        for (c in lower.substring(pos + 1)) {
            val v = CHARSET.indexOf(c)
            if (v < 0) return null
            values.add(v)
        }
        if (polymod(expandHrp(hrp) + values) != 1) return null
        val bytes = convertBits(values.dropLast(6), 5, 8, false) ?: return null
        if (bytes.size != 32) return null
        return Hex.encode(ByteArray(bytes.size) { bytes[it].toByte() })
    }

    private fun polymod(values: List<Int>): Int {
        var chk = 1
        for (v in values) {
            val top = chk ushr 25
            chk = (chk and 0x1ffffff shl 5) xor v
            for (i in 0 until 5) {
                if ((top ushr i) and 1 == 1) chk = chk xor GENERATOR[i]
            }
        }
        return chk
    }

    private fun expandHrp(hrp: String): List<Int> =
        hrp.map { it.code ushr 5 } + 0 + hrp.map { it.code and 31 }

    private fun createChecksum(hrp: String, values: List<Int>): List<Int> {
        val mod = polymod(expandHrp(hrp) + values + listOf(0, 0, 0, 0, 0, 0)) xor 1
        return (0 until 6).map { (mod ushr (5 * (5 - it))) and 31 }
    }

    private fun convertBits(data: List<Int>, from: Int, to: Int, pad: Boolean): List<Int>? {
        var acc = 0
        var bits = 0
        val maxv = (1 shl to) - 1
        val result = ArrayList<Int>()
        for (value in data) {
            if (value < 0 || value ushr from != 0) return null
            acc = (acc shl from) or value
            bits += from
            while (bits >= to) {
                bits -= to
                result.add((acc ushr bits) and maxv)
            }
        }
        if (pad) {
            if (bits > 0) result.add((acc shl (to - bits)) and maxv)
        } else if (bits >= from || ((acc shl (to - bits)) and maxv) != 0) {
            return null
        }
        return result
    }
}
