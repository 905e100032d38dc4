/*
 * Starts with no reference; the moments cache load and clear set it.
 */
package com.belvivia.moss.base.cache

import java.lang.ref.SoftReference

/**
 * Holds the moments square rows softly, so the system may reclaim them under memory pressure.
 */
class SoftCacheHolder {
    var reference: SoftReference<List<Any?>>? = null
}
