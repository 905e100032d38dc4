package com.belvivia.moss.office_account.web

import com.belvivia.moss.office_account.RaldeNixActivity
import java.util.concurrent.ConcurrentHashMap

/**
 * 图标资源的全局内存缓存。
 *
 * 说明：
 * - 以图标来源字符串（网络 URL 或本地资源标识）作为 key。
 * - 以最终可直接绑定到 ImageView 的 [Drawable] 作为 value。
 */
object IconCache {
    /**
     * drawable 级别的图标缓存。
     * key  : 图标标识 / URL
     * value: 最终可显示的 Drawable
     */
    val drawableCache: ConcurrentHashMap<String, RaldeNixActivity> = ConcurrentHashMap()

    /** The open official-account pages by their WebView id. */
    val instances get() = drawableCache
}
