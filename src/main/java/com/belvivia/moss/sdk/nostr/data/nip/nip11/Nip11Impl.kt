/*
 * Fetches a relay's information document as a cold Flow, so each collection runs one blocking GET
 * on the IO dispatcher that asks for nostr+json and emits a single value. A parsed body is emitted
 * as the data object, and an empty, absent or unparseable body is emitted as null. Request
 * failures and non-success statuses instead end the flow with an exception.
 */
package com.belvivia.moss.sdk.nostr.data.nip.nip11

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.net.http.UserAgent
import com.belvivia.moss.sdk.nostr.model.nip11.NIP11Data
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.hjq.toast.Toaster
import activitytracker.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.Request

object Nip11Impl {

    fun getRelayInfo(url: String): Flow<NIP11Data?> {
        return flow {
            try {
                val request = Request.Builder()
                    .header("User-Agent", UserAgent.getUA())
                    .header("Accept", "application/nostr+json")
                    .url(url.trim())
                    .build()

                HttpModule.okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw ApiHttpException(response.code, response.message)
                    }
                    response.body?.string()?.takeIf { it.isNotEmpty() }?.let { json ->
                        val nip11Data = try {
                            val adapter = MoshiUtil.moshiBuild.adapter(NIP11Data::class.java)
                            adapter.fromJson(json)
                        } catch (e: Exception) {
                            L.e(e);null
                        }
                        emit(nip11Data)
                    } ?: emit(null)
                }
            } catch (e: Exception) {
                // The toast appears only in debug builds, while the stack trace is printed in
                // every build.
                if (AppConfig.isDebug)
                    Toaster.show("ApiHttpException: ${e.message}")
                e.printStackTrace()
                // Every failure, including the status-code exception thrown above, is rewrapped
                // with code -1, so collectors lose the original HTTP status.
                throw ApiHttpException(-1, "${e.toString()}--->${e.message}")
            }

        }.flowOn(Dispatchers.IO)
    }
}
