/*
 * Routes scanned QR text to an action by checking for substrings in a fixed order: the app scheme,
 * the nostr scheme, a bind code, "http", and then anything else. Only the first matching branch
 * runs, so text that contains both the app scheme and "http" goes through the app route. The
 * "http" branch and the fallback branch both show UrlActionFragment with the raw text. Only the
 * fallback shows an error toast when the activity is not an AppCompatActivity.
 */
package com.belvivia.moss.media_preview.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.activity
import com.belvivia.moss.media_preview.UrlActionFragment
import com.belvivia.moss.sdk.util.L
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service
import raldenix.RaldeNixBinder

object ScanResultHandler {
    fun handle(activity: FragmentActivity, content: String) {
        when {
            content.contains(activity.getString(R.string.APP_SCHEME)) -> {
                // The whole scanned text is used as the router URL, and DailyLimitEmitter receives
                // the forward callback.
                Router.with(activity).url(content)
                    .forward(DailyLimitEmitter(activity))
            }
            content.contains(activity.getString(R.string.NOSTR_SCHEME)) -> {
                // The text is split on ':' and element 1 becomes the pubkey, so "x:abc:def" gives
                // "abc".
                Router.with(activity).host("contact").path("/profile")
                    .putString("pubkey", content.split(":")[1])
                    .forward { result ->
                        activity.activity?.let {
                            // After the profile screen reports back, the hosting activity is sent
                            // a back press; both branches make the same call.
                            when (it) {
                                is AppCompatActivity -> it.onBackPressed()
                                else -> it.onBackPressed()
                            }
                        } ?: run {
                            // If no activity can be found, nothing is closed and the case is only
                            // logged.
                            L.e("context.activity is null.")
                        }
                    }
            }
            // An official account's bind code ({"bindId":...}): the office_account service binds.
            content.contains("\"bindId\"") -> {
                // The raw scanned text goes to the binder as it is; if no RaldeNixBinder service
                // is registered, the safe call does nothing.
                RaldeNixBinder::class.service()?.onBindRaldeNix(activity, content)
            }
            content.contains("http") -> {
                // In this branch a non-AppCompat activity gets no dialog and no toast.
                if (activity is AppCompatActivity) {
                    UrlActionFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "urlString",
                                content
                            )
                        }
                    }.show(activity.supportFragmentManager, "ScanUrlFragment")
                }
            }
            else -> {
                if (activity is AppCompatActivity) {
                    UrlActionFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "urlString",
                                content
                            )
                        }
                    }.show(activity.supportFragmentManager, "ScanUrlFragment")
                } else {
                    // This toast is shown only when the fallback text cannot be displayed in the
                    // dialog.
                    Toaster.show(R.string.scan_qr_code_error_recognition)
                }
            }
        }
    }
}
