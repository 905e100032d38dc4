/*
 * Checks the identifier with a regex, then fetches the domain's JSON document on the IO dispatcher
 * through the shared OkHttp client and reads the key listed under the name. A failed check, a
 * non-success response, a missing body, an invalid key or any exception all yield null, so callers
 * cannot tell these cases apart.
 */
package com.belvivia.moss.sdk.nostr.data.nip.nip05

import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.nip05.Nip05Result
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

private const val TAG = "Nip05Resolver"

/**
 * Resolves name@domain through https://domain/.well-known/nostr.json?name=name (NIP-05).
 */
class Nip05Resolver : INip05Resolver {
    private val nip05Regex = Regex("^[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$")

    override fun isNip05(nip05: String): Boolean = nip05Regex.matches(nip05.trim())

    override suspend fun resolve(nip05: String): Nip05Result? = withContext(Dispatchers.IO) {
        if (!isNip05(nip05)) return@withContext null
        // The regex permits exactly one @, so this split always gives two parts; lowercasing makes
        // the lookup ignore case.
        val (name, domain) = nip05.trim().lowercase().split("@", limit = 2)
        try {
            val request = Request.Builder()
                .url("https://$domain/.well-known/nostr.json?name=$name")
                .build()
            HttpModule.okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val json = JSONObject(response.body?.string() ?: return@withContext null)
                val pubkey = json.optJSONObject("names")?.optString(name)
                if (!KeyUtils.isValidHexKey(pubkey)) return@withContext null
                // Relays are keyed by the public key rather than the name; when they are absent
                // the range below is empty.
                val relays = json.optJSONObject("relays")?.optJSONArray(pubkey)
                Nip05Result(
                    pubkey!!,
                    (0 until (relays?.length() ?: 0)).map { relays!!.getString(it) }
                )
            }
        } catch (e: Exception) {
            L.e("$TAG ${e.message}")
            null
        }
    }
}
