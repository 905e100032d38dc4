// Stand-in backend: the server side of the app's request crypto (sdk/net/http CryptoInterceptor
// and HeaderInterceptor), written from the NIP-44 v2 spec: ECDH on secp256k1, HKDF-SHA256,
// ChaCha20 and HMAC-SHA256; bodies are AES-256-CBC with the key's first 16 bytes as IV.
package backend

import fr.acinq.secp256k1.Hex
import fr.acinq.secp256k1.Secp256k1
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.ChaCha20ParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypto {
    private val random = SecureRandom()

    fun newPrivkey(): String {
        while (true) {
            val key = ByteArray(32).also { random.nextBytes(it) }
            if (Secp256k1.secKeyVerify(key)) return Hex.encode(key)
        }
    }

    /** The x-only public key (hex) of a private key, as Nostr writes keys. */
    fun pubkeyOf(privkey: String): String =
        Hex.encode(Secp256k1.pubKeyCompress(Secp256k1.pubkeyCreate(Hex.decode(privkey))).copyOfRange(1, 33))

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)

    private fun conversationKey(privkey: String, pubkey: String): ByteArray {
        val point = Secp256k1.pubKeyTweakMul(Hex.decode("02$pubkey"), Hex.decode(privkey))
        val sharedX = Secp256k1.pubKeyCompress(point).copyOfRange(1, 33)
        return hmac("nip44-v2".toByteArray(), sharedX)
    }

    private fun messageKeys(conversationKey: ByteArray, nonce: ByteArray): Triple<ByteArray, ByteArray, ByteArray> {
        val okm = ByteArray(76)
        var previous = ByteArray(0)
        var offset = 0
        var counter = 1
        while (offset < okm.size) {
            previous = hmac(conversationKey, previous + nonce + byteArrayOf(counter.toByte()))
            val n = minOf(previous.size, okm.size - offset)
            System.arraycopy(previous, 0, okm, offset, n)
            offset += n
            counter++
        }
        return Triple(okm.copyOfRange(0, 32), okm.copyOfRange(32, 44), okm.copyOfRange(44, 76))
    }

    // SunJCE's ChaCha20 (RFC 8439): under Robolectric, Conscrypt comes first and means another cipher by that name.
    private fun chacha20(key: ByteArray, nonce: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("ChaCha20", "SunJCE").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "ChaCha20"), ChaCha20ParameterSpec(nonce, 0))
        }.doFinal(data)

    private fun paddedLength(length: Int): Int {
        if (length <= 32) return 32
        val nextPower = 1 shl (32 - Integer.numberOfLeadingZeros(length - 1))
        val chunk = if (nextPower <= 256) 32 else nextPower / 8
        return chunk * ((length - 1) / chunk + 1)
    }

    /** NIP-44 v2 payload (base64) of [plaintext] from [privkey] to [pubkey]. */
    fun nip44Encrypt(plaintext: ByteArray, privkey: String, pubkey: String): String {
        val nonce = ByteArray(32).also { random.nextBytes(it) }
        val (chachaKey, chachaNonce, hmacKey) = messageKeys(conversationKey(privkey, pubkey), nonce)
        // Unlike NIP-44 v2, which accepts only 1 to 65535 bytes of plaintext, this stub encrypts
        // any length, including an empty one. A longer plaintext keeps only the low 16 bits of its
        // length in the two-byte prefix.
        val padded = ByteArray(2 + paddedLength(plaintext.size))
        padded[0] = (plaintext.size shr 8).toByte()
        padded[1] = plaintext.size.toByte()
        System.arraycopy(plaintext, 0, padded, 2, plaintext.size)
        val ciphertext = chacha20(chachaKey, chachaNonce, padded)
        val mac = hmac(hmacKey, nonce + ciphertext)
        return Base64.getEncoder().encodeToString(byteArrayOf(2) + nonce + ciphertext + mac)
    }

    /** The plaintext of a NIP-44 v2 payload sent by [pubkey] to [privkey]; null when it fails. */
    fun nip44Decrypt(payload: String, privkey: String, pubkey: String): ByteArray? = try {
        val data = Base64.getDecoder().decode(payload)
        require(data[0].toInt() == 2)
        val nonce = data.copyOfRange(1, 33)
        val ciphertext = data.copyOfRange(33, data.size - 32)
        val mac = data.copyOfRange(data.size - 32, data.size)
        val (chachaKey, chachaNonce, hmacKey) = messageKeys(conversationKey(privkey, pubkey), nonce)
        require(MessageDigest.isEqual(hmac(hmacKey, nonce + ciphertext), mac))
        val padded = chacha20(chachaKey, chachaNonce, ciphertext)
        // Unlike NIP-44 v2, which rejects a zero length and padding that does not fit the declared
        // length, this stub takes the length prefix as it stands. A length that runs past the
        // buffer makes copyOfRange throw, which gives null.
        val length = ((padded[0].toInt() and 0xff) shl 8) or (padded[1].toInt() and 0xff)
        padded.copyOfRange(2, 2 + length)
    } catch (e: Exception) {
        null
    }

    /** base64(AES-256-CBC(text)) with the key's first 16 bytes as IV. */
    fun aesEncrypt(key: ByteArray, text: String): String =
        Base64.getEncoder().encodeToString(Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key.copyOfRange(0, 16)))
        }.doFinal(text.toByteArray(Charsets.UTF_8)))

    fun aesDecrypt(key: ByteArray, text: String): String =
        String(Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key.copyOfRange(0, 16)))
        }.doFinal(Base64.getDecoder().decode(text.trim())), Charsets.UTF_8)

    fun newAesKey(): ByteArray = ByteArray(32).also { random.nextBytes(it) }

    /**
     * Checks the Sign header the way HeaderInterceptor makes it: a Schnorr signature by Pubkey
     * over SHA-256(urlencode(hex(MD5("Data=..&Method=..&Path=..&Pubkey=..&Timestamp=..&Token=..")))).
     */
    fun verifySignature(request: BackendRequest, rawBody: String, token: String): Boolean? {
        val pubkey = request.header("Pubkey") ?: return null
        val sign = request.header("Sign") ?: return null
        val timestamp = request.header("Timestamp") ?: return null
        val contentType = request.header("Content-Type")?.lowercase() ?: ""
        val data = when {
            rawBody.isNotEmpty() && contentType.contains("application/json") -> rawBody
            rawBody.isNotEmpty() && contentType.contains("text/plain") -> rawBody
            else -> "{}"
        }
        val path = request.path + (request.rawQuery?.let { "?$it" } ?: "")
        val md5Key = "Data=$data&Method=${request.method}&Path=$path&Pubkey=$pubkey&Timestamp=$timestamp&Token=$token"
        val md5 = Hex.encode(MessageDigest.getInstance("MD5").digest(md5Key.toByteArray()))
        val sha256 = MessageDigest.getInstance("SHA-256").digest(URLEncoder.encode(md5, "UTF-8").toByteArray())
        return try {
            Secp256k1.verifySchnorr(Hex.decode(sign), sha256, Hex.decode(pubkey))
        } catch (e: Exception) {
            false
        }
    }
}
