/*
 * Drives the page lifecycle of a RaldeNixActivity's WebView. When a page starts, it hides the
 * loading view, clears isReady and injects two bridge scripts from assets. When a page finishes,
 * it cancels the load timeout, sets isReady and sends a "ready" event for the current URL.
 * Main-frame HTTP, network and SSL errors go to showLoadError, while sub-resource failures are
 * only logged. Navigation to empty URLs or to schemes other than http, https and file is blocked.
 */
package com.belvivia.moss.office_account

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.sdk.util.L

class RaldeNixWebViewClient(
    private val activity: RaldeNixActivity,
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        L.d("[Android] 页面开始加载: $url")

        // 检查 activity 是否已结束,避免在 Destroying 状态操作 webView
        if (activity.isFinished) return

        with(activity) {
            binding.raldeNixLoading.hide()
            // 重置 ready 状态
            isReady = false
            // Each script is wrapped in a function that runs at once, so its top-level var and
            // function declarations stay local. JXBJSBridge.js is sent before bridge.js on every
            // page start.
            val jxbJs = readAsset("js/JXBJSBridge.js")
            view?.evaluateJavascript("javascript:(function() { $jxbJs })()", null)
            val js = readAsset("js/bridge.js")
            view?.evaluateJavascript("javascript:(function() { $js })()", null)
        }
        L.d("[Android] 注入完成 -> JXBJSBridge.js + bridge.js")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The timeout is cancelled and the ready state is set before dispatching, so the page only
        // gets "ready" once isReady is true.
        activity.cancelLoadTimeout() // 取消超时任务
        activity.isReady = true // 页面加载完成，设置 ready 状态
        L.d("[Android] 页面加载完成，${view?.progress} 发送 ready")
        // 发送 ready 事件
        activity.dispatchEvent(activity.currentUrl(), "ready")
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        L.e("onReceivedHttpError: ${request?.url} ${errorResponse?.statusCode}")
        // 只处理主框架的 HTTP 错误
        if (!(request?.isForMainFrame ?: true)) {
            L.w("子资源 HTTP 错误: ${activity.pageUrl()}, 状态码: ${errorResponse?.statusCode}, 忽略")
            return
        }
        // A missing response produces the text "null", since a null Int? becomes "null" when
        // turned into a string.
        activity.showLoadError(errorResponse?.statusCode.toString())
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        L.e("onReceivedError: ${request?.url} ${error?.errorCode} ${error?.description}")
        activity.cancelLoadTimeout() // 取消超时任务
        // 只处理主框架的加载错误，忽略子资源（如图片、脚本等）加载失败
        val url: String? = request?.url?.toString() ?: ""
        // As in the HTTP handler, a null request falls through to showLoadError. Only a request
        // that is known to be a sub-resource is ignored.
        if (request != null && !request.isForMainFrame) {
            L.w("子资源加载失败: $url (${error?.description})，忽略。")
            return
        }
        activity.showLoadError(error?.description?.toString())
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        L.e("onReceivedSslError: ${error?.url}")
        // The SSL error code is passed as text. Here the timeout is cancelled after the error is
        // shown, while onReceivedError cancels it first.
        activity.showLoadError(error?.primaryError.toString())
        activity.cancelLoadTimeout() // 取消超时任务
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        // Only logs whether the render process crashed, then returns the base class result.
        L.e("onRenderProcessGone: ${detail?.didCrash()}")
        return super.onRenderProcessGone(view, detail)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean =
        when (val url = request?.url?.toString()) {
            null -> false
            // 空地址或非 http/https/file 协议的地址不在 WebView 中加载
            else ->
                if (url.isEmpty() ||
                    !(
                        url.startsWith("http://") ||
                            url.startsWith("https://") ||
                            url.startsWith("file://")
                    )
                ) {
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
        }
}
