/*
 * Handles a scanned QR payload that binds the signed-in user to an office account. The JSON scan
 * text is parsed, turned into a bind request, signed with the user's secret key and posted to the
 * server. On success the app routes to the office_account page with the web URL the server
 * returned. All work runs in an IO coroutine; network and server failures show a toast and finish
 * the calling activity, while a bad scan or no signed-in user ends without any feedback.
 */
package com.belvivia.moss.office_account.spi

import android.app.Activity
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.truncateGraphemes
import com.belvivia.moss.media_preview.util.ActivityForward
import com.belvivia.moss.office_account.model.AccountOfficeBindQRRes
import com.belvivia.moss.office_account.model.AccountOfficeBindReq
import com.belvivia.moss.office_account.model.AccountOfficeBindRes
import com.belvivia.moss.office_account.model.UserInfo
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.net.http.DeviceManager
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.net.http.UserAgent
import com.belvivia.moss.sdk.nostr.data.utils.Md5Utils
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.sdk.util.toJson
import com.hjq.toast.Toaster
import com.squareup.moshi.adapter
import com.xiaojinzi.component.anno.ServiceAnno
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig
import fr.acinq.secp256k1.Hex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import raldenix.RaldeNixBinder
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.io.use

@ServiceAnno(
    RaldeNixBinder::class
)
class RaldeNixServiceImpl : RaldeNixBinder {

    @OptIn(ExperimentalStdlibApi::class)
    override fun onBindRaldeNix(activity: Activity, scanResult: String) {
        // Parsing and the blocking OkHttp call run on the IO dispatcher, so onBindRaldeNix returns
        // to its caller at once.
        CoroutineScope(Dispatchers.IO).launch {
            L.d(scanResult)
            // Malformed or non-JSON scan text is logged and becomes null, which skips the whole
            // bind and leaves the activity open.
            val res: AccountOfficeBindQRRes? = try {
                val adapter = MoshiUtil.moshiBuild.adapter<AccountOfficeBindQRRes>()
                adapter.fromJson(scanResult)
            } catch (e: Exception) {
                L.e(e)
                null
            }
            val currentUser = UserManager.getCurrentUser()
            if (res != null && currentUser != null) {
                val accountOfficeBindReq = AccountOfficeBindReq(
                    res.bindId,
                    res.action,
                    currentUser.pubkey,
                    DeviceManager.getDeviceId(),
                    System.currentTimeMillis(),
                    UserInfo(currentUser.picture.orEmpty(), currentUser.pubkey, truncateGraphemes(currentUser.showName))
                )
                // The signature covers only appInfo. It is serialized to JSON and MD5-hashed, the
                // digest is rendered as a hex string, and that string's bytes are SHA-256-hashed.
                // The 32-byte result is Schnorr-signed with the user's hex-decoded secret key.
                val sign = Md5Utils.digest(accountOfficeBindReq.appInfo.toJson().toByteArray())
                    .toHexString()
                    .let {
                        Sha256Utils.digest(it.toByteArray())
                    }
                    .let {
                        SchnorrUtils.sign(it, Hex.decode(currentUser.secretKey))
                    }
                // sign must be set before the toJson call in the request builder below, because
                // the POST body is serialized from this same object.
                accountOfficeBindReq.sign = Hex.encode(sign)
                try {
                    // res.api is appended straight after the fixed prefix, so for example an api
                    // of "/bind" gives baseUrl() + "/official-account/bind".
                    val url = AppConfig.baseUrl() + "/official-account" + res.api
                    val request = Request.Builder()
                        .header("User-Agent", UserAgent.getUA())
                        .url(url)
                        .header("Content-Type", "application/json")
                        .method("POST", accountOfficeBindReq.toJson().toRequestBody(null))
                        .build()
                    // execute() blocks this IO thread, and use closes the response on every branch
                    // inside.
                    HttpModule.okHttpClient.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            // A null body, or one that fails to parse as ApiResponse, ends the
                            // flow with no toast and leaves the activity open.
                            val string = response.body?.string()
                            if (string != null) {
                                val apiResponse: ApiResponse<AccountOfficeBindRes>? = try {
                                    val adapter =
                                        MoshiUtil.moshiBuild.adapter<ApiResponse<AccountOfficeBindRes>>()
                                    adapter.fromJson(string)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                                if (apiResponse != null) {
                                    // Only code 0 counts as success. That path routes on with the
                                    // returned webviewUrl under the same baseUrl +
                                    // "/official-account" prefix and does not finish the activity.
                                    if (apiResponse.code == 0) {
                                        Router.with(AppContextHolder.get())
                                                .host("office_account")
                                                .path("/")
                                                .putString(
                                                    "url",
                                                    AppConfig.baseUrl() + "/official-account" + apiResponse.data?.webviewUrl
                                                )
                                                .forward(
                                                    ActivityForward(
                                                        activity,
                                                        Activity.RESULT_FIRST_USER
                                                    )
                                                )
                                    } else {
                                        // On a server-side rejection the server's msg is shown and
                                        // the scanning activity is closed.
                                        Toaster.show(apiResponse.msg)
                                        activity.finish()
                                    }
                                }
                            }
                        } else {
                            // A non-2xx HTTP status shows OkHttp's status message instead of a
                            // server msg.
                            Toaster.show(response.message)
                            activity.finish()
                        }
                    }
                } catch (e: Exception) {
                    // Catches exceptions from building the request, executing it and reading the
                    // body, and reports them the same way as a failed response.
                    Toaster.show(e.message.toString())
                    activity.finish()
                }
            }
        }
    }
}
