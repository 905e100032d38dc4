/*
 * Receives JSON messages from the page in a WebView and reduces each one to a type plus a params
 * object. It then routes the type to an action such as sharing, closing or messaging a registered
 * WebView, changing the toolbar, or reporting device data. postMessage parses and validates the
 * message, then gives the type, the params and an o_2 built from them to dispatchMessage.
 * dispatchMessage answers through that o_2 with a BridgeResult. Malformed messages and unknown
 * types are also pushed to the page as an "error" event. Branches that touch views post their work
 * to the main looper, because JavaScript interface calls arrive off the main thread.
 */
package com.belvivia.moss.office_account.web

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.navigation.fragment.o_2
import app.image.TaskRunnable
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.office_account.RaldeNixShareFragment
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.util.L
import com.xiaojinzi.component.impl.Router
import org.json.JSONArray
import org.json.JSONObject

/**
 * activity is the default target for replies and events, and webView is the view this object
 * registers itself on.
 */
class RaldeNixBridge(
    @JvmField val activity: RaldeNixActivity,
    val webView: WebView
) {

    /**
     * 自定义异常类，用于表示 Velrivel 错误
     */
    data class VelrivelError(val code: Int, override val message: String) : Exception(message)

    /**
     * 定义操作结果密封类
     */
    sealed class BridgeResult {
        /**
         * Every answer that dispatchMessage gives through the callback is one of these two cases.
         */
        data class Success(val data: JSONObject) : BridgeResult()
        data class Failure(val exception: VelrivelError) : BridgeResult()
    }

    init {
        // Exposes this object to page scripts as window.VelrivelBridge. Only methods marked
        // @JavascriptInterface, here postMessage, can be called, and the object shows up in
        // JavaScript after the next page load.
        webView.addJavascriptInterface(this, "VelrivelBridge")
        L.d("成功注册 VelrivelBridge")

        // 初始化 VelrivelBridgeHandler
        L.d("初始化 VelrivelBridgeHandler，activity: $activity")
    }

    /**
     * 处理来自 JavaScript 的消息
     * @param message 接收到的 JSON 字符串消息
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        // Any failure while reading the message, including text that is not JSON, lands in the
        // catch below and produces the same 1006 error as a missing type.
        try {
            L.d(message)

            // 将字符串解析为 JSONObject
            val jsonObject = JSONObject(message)
            // optString returns an empty string for an absent key, so a message without actionName
            // gets type "" and is rejected below.
            val source = jsonObject.optString("targetName")
            val type = jsonObject.optString("actionName")
            // 获取 "data" 字段作为 JSONObject，如果没有则创建一个新的
            val data = jsonObject.optJSONObject("data") ?: JSONObject()
            val identifier = jsonObject.optString("identifier")
            // targetName and identifier are copied into data so that handlers and the callback see
            // them inside params. For example, {"actionName":"deviceName","identifier":"7"}
            // becomes type deviceName with params {"targetName":"","identifier":"7"}.
            data.put("targetName", source)
            data.put("identifier", identifier)

            // 构建新的 JSONObject，包含 "type" 和 "params"
            val messageJsonObject = JSONObject(
                mapOf(
                    "type" to type,
                    "params" to data
                )
            )

            // 获取 "type" 字段
            val messageType = messageJsonObject.optString("type")

            // 获取 "params" 字段作为 JSONObject
            val params = messageJsonObject.optJSONObject("params")

            L.d("收到 JS 消息: $messageType, $params")

            // A rejected message never reaches dispatchMessage or the callback; the page only
            // receives an error event with errorCode 1006.
            if (messageType.isNullOrEmpty() || params == null) {
                L.e("错误: 无效的消息格式")
                val messageJsonObject = JSONObject()
                messageJsonObject.put("message","无效的消息格式")
                messageJsonObject.put("errorCode", 1006)
                activity.sendToWebView(messageJsonObject,"error")

                return
            }

            // 回调处理函数
            val callbackHandler: o_2 = o_2(params,identifier,this,5)

            dispatchMessage(messageType, params, callbackHandler)

        } catch (e: Exception) {
            L.e("解析消息错误: ${e.message}")
            val messageJsonObject = JSONObject()
            messageJsonObject.put("message","无效的消息格式")
            messageJsonObject.put("errorCode", 1006)
            activity.sendToWebView(messageJsonObject,"error")
        }
    }



    /**
     * 分发消息到对应的处理函数
     * @param messageType 消息类型
     * @param params 参数 JSONObject
     * @param callback 回调处理函数
     */
    fun dispatchMessage(
        messageType: String,
        params: JSONObject,
        callback: o_2
    ) {
        val extraInfo = params.toString()
        val logPrefix = "收到来自 WebView 的消息: $messageType, $params, $extraInfo"
        L.d(logPrefix)
        // Each branch either answers at once through callback on the calling thread, or posts a
        // runnable to the main looper that receives callback and answers later.
        when (messageType) {
            "showToolbar" -> {
                // 确保在主线程执行
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                // Kind 1 selects showing; hideToolbar passes 2 and getAppInfo passes 0 to the same
                // runnable class.
                handler.post(
                    WebToolbarRunnable(
                        this,
                        callback,
                        1
                    )
                )
            }

            "hideToolbar" -> {
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                handler.post(
                    WebToolbarRunnable(
                        this,
                        callback,
                        2
                    )
                )
            }

            "sendMessageToWebView" -> {
                // 1. 获取 message
                val message = params.optJSONObject("message") ?: JSONObject()
                // 2. 获取 WebView id，若未指定则默认为当前 WebView
                val id = params.optString("id")
                // An empty or absent id targets this bridge's own activity. Otherwise the activity
                // registered under that id in IconCache.drawableCache gets the message as an
                // externalMessage event.
                if (id.isNotEmpty()) {
                    // 通过 id 查找目标 WebView
                    val targetActivity = IconCache.drawableCache[id]
                    if (targetActivity != null) {
                        targetActivity.sendToWebView(message,"externalMessage")
                        val responseData = JSONObject()
                        responseData.put("sentTo",id)
                        callback.invoke(BridgeResult.Success(responseData))
                    } else {
                        // An unknown id fails with code 1008, and nothing is sent.
                        val error = VelrivelError(1008,
                            "找不到目标 WebView id")
                        callback.invoke(BridgeResult.Failure(error))
                    }
                } else {
                    val webViewId = activity.webViewId
                    activity.sendToWebView(message,"externalMessage")
                    // sentTo echoes the id actually used, which here is the current activity's
                    // webViewId.
                    val responseData = JSONObject()
                    responseData.put("sentTo",webViewId)
                    callback.invoke(BridgeResult.Success(responseData))
                    // 当前 WebView
                }
            }

            "shareArticleInfo" -> {
                // 从 params 中提取数据
                val title = params.optString("title")
                // Absent fields become empty strings, so the share dialog is still built from
                // partial data.
                val description = params.optString("description")
                val picture = params.optString("picture")
                val name = params.optString("name")
                val articleId = params.optString("articleId")
                val accountId = params.optString("accountId")
                val avatar = params.optString("avatar")

                // 构造 RaldeNixArticleShareInfo 对象
                val articleInfo = RaldeNixArticleShareInfo(
                    title = title,
                    description = description,
                    picture = picture,
                    name = name,
                    articleId = articleId,
                    accountId = accountId,
                    avatar = avatar
                )

                // 准备 Bundle
                val bundle = Bundle().apply {
                    putParcelable("articleInfo", articleInfo)
                }
                // 创建并显示 DialogFragment
                val dialogFragment = RaldeNixShareFragment().apply {

                    arguments = bundle


                }
                // Success is reported as soon as show() is called, not after the user shares or
                // dismisses the dialog.
                dialogFragment.show(activity.supportFragmentManager, "RaldeNixShareFragment")
                val responseData = JSONObject()
                responseData.put("articleId", articleId)
                callback.invoke(BridgeResult.Success(responseData))



            }

            "shareAccountInfo" -> {
                // 从 params 中提取数据
                val accountId = params.optString("accountId", "0")
                val avatar = params.optString("avatar", "")
                val name = params.optString("name", "")
                // 构造 RaldeNixShareInfo 对象
                val shareInfo = RaldeNixShareInfo(
                    name = name,
                    avatar = avatar
                    , accountId = accountId

                )

                // Opens the contact selection route carrying the share info. Success is returned
                // right after forward() is called, before any contact is chosen.
                Router.with(activity)
                    .host("contact")
                    .path("/select")
                    .putParcelable("shareRaldeNix", shareInfo)
                    .putInt("type", 3)
                    .putString("selectAction", "share_room")
                    .forward()
                val responseData = JSONObject()
                responseData.put("accountId", accountId)
                callback.invoke(BridgeResult.Success(responseData))

            }

            "getAppInfo" -> {

                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)

                handler.post(
                    WebToolbarRunnable(
                        this,
                        callback,
                        0
                    )
                )
            }


            "closeWebView" -> {
                // 获取 id，若未指定则默认为当前 WebView
                val id = params.optString("id")

                // With an id, the posted runnable gets the registered activity and kind 13, and an
                // unknown id fails at once with 1007. Without an id, it gets this bridge, its own
                // webViewId and kind 14.
                if (id.isNotEmpty()) {
                    // 通过 id 查找目标 WebView
                    val targetActivity = IconCache.drawableCache[id]
                    if (targetActivity != null) {
                        val mainLooper = Looper.getMainLooper()
                        val handler = Handler(mainLooper)
                        handler.post(
                            TaskRunnable(
                                targetActivity, id, callback, 13
                            )
                        )

                    } else {
                        val error = VelrivelError(1007,
                            "找不到 WebView id")
                        callback.invoke(BridgeResult.Failure(error))
                    }
                } else {
                    val webViewId = activity.webViewId

                    val mainLooper = Looper.getMainLooper()
                    val handler = Handler(mainLooper)
                    handler.post(
                        TaskRunnable(
                            this, webViewId, callback, 14
                        )
                    )

                }
            }

            "listWebViews" -> {
                // 获取所有活跃的 WebView id
                val idList = IconCache.drawableCache.toMap().keys.toList()
                // The ids come from a copy made by toMap(), so the list is a snapshot and not a
                // view of the live registry.
                val responseData = JSONObject()
                val jsonList = JSONArray()
                for (id in idList) {
                    jsonList.put(id)
                }
                responseData.put("ids", jsonList)
                // The list is sent twice: as a webViewList event to this page and as the
                // callback's data. For two registered ids "a" and "b", both carry
                // {"ids":["a","b"]}.
                activity.sendToWebView(responseData,"webViewList")
                callback.invoke(BridgeResult.Success(responseData))
            }

            "deviceName" -> {
                val responseData = JSONObject()
                responseData.put("deviceName", Build.MODEL)
                callback.invoke(BridgeResult.Success(responseData))
            }

            "updateToolbar" -> {
                // Missing keys default to visible true, back button shown, empty title and
                // buttonHandler, and a null buttons array. The main-thread runnable receives these
                // values as they are.
                val visible = params.optBoolean("visible", true)
                val title = params.optString("title")
                val hideBackButton = params.optBoolean("hideBackButton", false)
                val buttonHandler = params.optString("buttonHandler")
                val buttons = params.optJSONArray("buttons")
                // 确保在主线程执行
                val mainHandler = Handler(Looper.getMainLooper())
                // 创建更新任务
                mainHandler.post(
                    UpdateToolbarRunnable(
                        this@RaldeNixBridge,
                        visible, title, hideBackButton, buttonHandler, buttons, callback
                    )
                )
            }


            else -> {
                // An unknown type is reported twice: as an error event with code 1005 and as a
                // Failure passed to the callback.
                val errorMsg = "未知指令: $messageType"
                val errorJson = JSONObject()
                errorJson.put("message", errorMsg)
                errorJson.put("errorCode", 1005)
                activity.sendToWebView(errorJson, "error")
                callback.invoke(BridgeResult.Failure(VelrivelError(1005, errorMsg)))
            }
        }
    }


}
