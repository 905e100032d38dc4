/*
 * Handles the result of a background-image picker on the moments square. On RESULT_OK with a "url"
 * extra, it updates the cached header, then shows loading and sends the new URL to the view model
 * as a settings request. Any other result, or a missing URL, does nothing.
 */
package com.belvivia.moss.moments.ui.moments.square

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.req.MomentsSettingReq
import java.lang.ref.WeakReference

/**
 * 背景图片结果回调
 */
class BackgroundResultCallback(private val activity: MomentsSquareActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("url")?.let { url ->
                activity.headerData?.let {
                    // The cached URL is preferred; when cacheUrl returns null, the raw URL is
                    // used. Without header data, the header is left untouched, but the setting is
                    // still sent.
                    it.momentsBackgroundUrl = ContentCache.cacheUrl(url) ?: url
                    activity.controller?.setHeader(it)
                }

                activity.showLoading(true)
                val req = MomentsSettingReq(url)
                // The activity is passed weakly so the request does not keep it alive.
                activity.viewModel.updateMomentsSettings(req, WeakReference(activity))
            }
        }
    }
}
