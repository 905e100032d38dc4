/*
 * Rewrites each outgoing request before it is sent: it replaces User-Agent, adds a fresh Trace-Id
 * and a process-wide Root-Trace-Id, and signs the request when a key pair is available. For JSON
 * POST bodies, mfaCode and pinCode are taken out of the body and turned into braceUnencryptStr,
 * which with the sorted request fields produces a "sign" body field; wallet transfer paths get
 * only a timeStamp field. The final body text, or "{}", is joined with method, path, pubkey,
 * timestamp and token, then hashed with MD5, then SHA-256, then Schnorr-signed into the Sign
 * header. Any exception during the rewrite sends the original request unchanged.
 */
package com.belvivia.moss.sdk.net.http

import com.belvivia.moss.sdk.cache.UserProfileCache
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.data.utils.Md5Utils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.EncryptUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.fromJson
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import fr.acinq.secp256k1.Hex
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import activitytracker.AppConfig
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Created once per process on first access, so every request carries the same Root-Trace-Id until
 * the process ends.
 */
internal val ROOT_TRACE_ID = UUID.randomUUID().toString()

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request1 = chain.request()
        // Read once per request; null means no stored key pair, which leaves only version_update
        // requests signed.
        val keys = AppConfig.keys

        val request2 =
            try {
                val builder = request1.newBuilder()

                val originalUrl = request1.url
                builder.removeHeader("User-Agent").header("User-Agent", UserAgent.getUA())

                // Without stored keys, only the version update request is signed, using fresh keys.
                val localKeys =
                    if (
                        keys == null &&
                        originalUrl.pathSegments.contains("version_update")
                    )
                        // The generated pair serves this one request; nothing here stores it.
                        KeyUtils.generateKeys()
                    else keys

                // With no key pair, the block is skipped and only the trace headers are added.
                localKeys?.let {
                    val method = request1.method.uppercase(Locale.ROOT)
                    val pubkey = it.pubkey
                    // This single value is used for the body timeStamp, the signed map, md5Key and
                    // the Timestamp header, so all four agree.
                    val timestamp = AppConfig.serverTimeMillis()

                    // Includes the encoded query when present, e.g. "/v1/a?x=1"; without a query
                    // it is just the encoded path.
                    val path =
                        originalUrl.encodedPath +
                            (originalUrl.encodedQuery?.let { query -> "?$query" } ?: "")

                    // The body is copied into a Buffer to read it as UTF-8 text, and data becomes
                    // the body string that goes into md5Key; a request with no body gives "{}".
                    val data =
                        request1.body?.let { body ->
                            Buffer()
                                .apply { body.writeTo(this) }
                                .readString(StandardCharsets.UTF_8)
                                .let { rawBody ->
                                    if (
                                        method == "POST" &&
                                            body.contentType()
                                                ?.toString()
                                                ?.lowercase(Locale.ROOT)
                                                ?.contains("application/json") == true &&
                                            rawBody.isNotEmpty()
                                    ) {
                                        // A TreeMap keeps the parsed fields in key order; if
                                        // fromJson returns null, an empty map is used, so no
                                        // mfaCode or pinCode is found.
                                        val jsonMutableMap: MutableMap<String, Any?> =
                                            fromJson<Map<String, Any?>>(rawBody)
                                                ?.let { TreeMap<String, Any?>(it) }
                                                ?: HashMap<String, Any?>()

                                        // Stays the raw body unless one of the branches below
                                        // rewrites it.
                                        var signBody = rawBody

                                        var braceUnencryptStr = ""

                                        // The value is removed so it is not sent in the body; it
                                        // becomes the start of braceUnencryptStr.
                                        if (jsonMutableMap.containsKey("mfaCode")) {
                                            braceUnencryptStr =
                                                jsonMutableMap["mfaCode"].toString()
                                            jsonMutableMap.remove("mfaCode")
                                        }
                                        if (jsonMutableMap.containsKey("pinCode")) {
                                            // MD5 hex of the pin followed by the profile's
                                            // pinCodeSalt, e.g. pin "1234" and salt "s" hash
                                            // "1234s"; with no profile, Kotlin string
                                            // concatenation appends "null".
                                            val pinCodeSign =
                                                (jsonMutableMap["pinCode"].toString() +
                                                        UserProfileCache.getProfile()
                                                            ?.pinCodeSalt)
                                                    .toByteArray(Charsets.UTF_8)
                                                    .let {
                                                        Md5Utils.digest(it)
                                                            .toHexString()
                                                    }

                                            // With both codes present the result is "mfa:pinHash";
                                            // with only a pin it is the pin hash alone.
                                            braceUnencryptStr =
                                                if (braceUnencryptStr.isNotEmpty())
                                                    "$braceUnencryptStr:$pinCodeSign"
                                                else pinCodeSign
                                            jsonMutableMap.remove("pinCode")
                                        }

                                        if (braceUnencryptStr.isNotEmpty()) {
                                            // The four base entries go in first, so a body field
                                            // with the same name (such as "path") replaces them
                                            // through putAll.
                                            val signMap = HashMap<String, Any?>()
                                            signMap["method"] = method
                                            signMap["path"] = path
                                            signMap["pubkey"] = pubkey
                                            signMap["timeStamp"] = timestamp
                                            signMap.putAll(jsonMutableMap)
                                            // iv is left out of the signed fields
                                            signMap.remove("iv")
                                            // Sorted by key and joined, e.g.
                                            // "amount=5&method=POST&path=/v1/a&pubkey=ab&timeStamp=17";
                                            // values use their toString form.
                                            val sortMap =
                                                signMap
                                                    .toSortedMap()
                                                    .map { entry ->
                                                        "${entry.key}=${entry.value}"
                                                    }
                                                    .joinToString("&")

                                            // Computed by EncryptUtils.encryptSha256 from
                                            // braceUnencryptStr and sortMap; it is added after
                                            // sortMap is built, so it never signs itself.
                                            jsonMutableMap["sign"] =
                                                EncryptUtils.encryptSha256(
                                                        braceUnencryptStr,
                                                        sortMap,
                                                    )
                                                    .toHexString()
                                            // Stored as a string, which renders the same digits as
                                            // the Long used in sortMap.
                                            jsonMutableMap["timeStamp"] =
                                                timestamp.toString()

                                            signBody = toJson(jsonMutableMap)
                                            val requestBody =
                                                signBody.toRequestBody(
                                                    "application/json; charset=utf-8"
                                                        .toMediaType()
                                                )
                                            // The rewritten JSON replaces the original body, and
                                            // data becomes this new text so the header signature
                                            // covers it.
                                            builder.method("POST", requestBody)
                                        } else if (
                                            path.contains("wallet/transfer") ||
                                                path.contains("wallet/groupTransfer") ||
                                                path.contains(
                                                    "wallet/groupRedEnvelope"
                                                ) ||
                                                path.contains("wallet/terminate")
                                        ) {
                                            // Reached only when neither mfaCode nor pinCode was
                                            // present; these paths get a timeStamp field but no
                                            // sign field.
                                            jsonMutableMap["timeStamp"] = timestamp.toString()
                                            signBody = toJson(jsonMutableMap)
                                            val requestBody =
                                            signBody.toRequestBody(
                                                "application/json; charset=utf-8"
                                                    .toMediaType()
                                            )
                                            builder.method("POST", requestBody)
                                        }
                                        // Applied to every non-empty JSON POST, rewritten or not.
                                        builder.header("Content-Type", "application/json")
                                        signBody
                                    } else if (
                                        body.contentType()
                                            ?.toString()
                                            ?.lowercase(Locale.ROOT)
                                            ?.contains("text/plain") == true &&
                                            rawBody.isNotEmpty()
                                    )
                                        // Plain-text bodies go into md5Key unchanged, whatever the
                                        // method.
                                        rawBody
                                    else
                                        body.contentType()
                                            ?.toString()
                                            ?.lowercase(Locale.ROOT)
                                            ?.let { contentType ->
                                                rawBody.takeIf {
                                                    // Non-empty JSON bodies of other methods pass
                                                    // through; empty JSON and every other content type,
                                                    // such as forms, become "{}", so their contents are
                                                    // not part of md5Key.
                                                    contentType.contains("application/json") &&
                                                        rawBody.isNotEmpty()
                                                } ?: "{}"
                                            } ?: "{}"
                                }
                        } ?: "{}"

                    // Field order is fixed, e.g.
                    // "Data={}&Method=GET&Path=/v1/a&Pubkey=ab&Timestamp=17&Token=t".
                    val md5Key =
                        "Data=$data&Method=$method&Path=$path&Pubkey=$pubkey&Timestamp=$timestamp&Token=${AppConfig.token}"

                    val md5 =
                        md5Key
                            .toByteArray()
                            .let { Md5Utils.digest(it) }
                    // Hex characters pass URL encoding unchanged; the SHA-256 of that hex text is
                    // the 32-byte message that gets signed.
                    val sha256 =
                        md5.toHexString()
                            .let { hex -> URLEncoder.encode(hex, "UTF-8") }
                            .let { Sha256Utils.digest(it.toByteArray()) }
                    // The private key is stored as hex and decoded to raw bytes for signing.
                    val sign = SchnorrUtils.sign(sha256, Hex.decode(it.privkey))
                    L.d(md5Key.substringBeforeLast("&Token="))
                    L.d("md5 ${md5.toHexString()} sha256 ${sha256.toHexString()} sign ${sign.toHexString()}")

                    // These headers repeat the timestamp and pubkey that went into md5Key.
                    builder.header("Timestamp", timestamp.toString())
                    builder.header("Pubkey", pubkey)
                    builder.header("Sign", sign.toHexString())
                    builder.header("Device-ID", DeviceManager.getDeviceId())
                }

                // Trace-Id, each request must be different.
                builder.header("Trace-Id", UUID.randomUUID().toString())

                // Root-Trace-Id, same from app launch to app killed.
                builder.header("Root-Trace-Id", ROOT_TRACE_ID)

                builder
                    .build()
            } catch (e: Exception) {
                // Returning null makes the line below send the original request without any of
                // these headers.
                L.e(e.toString())
                null
            }

        // chain.request() is the unmodified original, used only when the rewrite failed.
        return request2?.let { chain.proceed(it) } ?: chain.proceed(chain.request())
    }
}
