/*
 * Downloads and decodes a remote icon, caches it under its URL, then switches to the main thread
 * to deliver it. On failure it falls back to looking up a local icon.
 */
package com.belvivia.moss.office_account.web

import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.camera.core.impl.utils.t_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class LoadRemoteIconCoroutine(
    private val callback: t_2,
    private val toolbar: ToolbarView,
    private val url: String
) {
    /**
     * The download and decode run on the caller's dispatcher, which this call blocks, and only the
     * delivery switches to Main.
     */
    suspend fun run() {
        try {
            // 注意：URL(url).openStream() 是阻塞的
            val inputStream = URL(url).openStream()
            val bitmap = android.graphics.BitmapFactory.decodeStream(inputStream)

            val drawable = BitmapDrawable(toolbar.resources, bitmap)
            // 写入缓存。
            toolbar.iconCache.put(url, drawable)
            Log.d("ToolbarView", "Successfully loaded remote image: $url")

            // ✅ 关键：只包“UI 回调”
            withContext(Dispatchers.Main) {
                DeliverRemoteIconCoroutine(callback,drawable).run()
            }
        } catch (e: Exception) {
            Log.e("ToolbarView", "Failed to load remote image: $url, error: ${e.message}")

            // ✅ 关键：失败处理放主线程
            withContext(Dispatchers.Main) {
                // Any exception, including a malformed URL, ends here, and the URL string itself
                // is passed to resolveIcon as the icon name.
                DeliverLocalIconCoroutine(callback,toolbar,url).run()
            }
        }
    }
}
