/*
 * Maps a cache-type string to an enum entry and back through type.
 */
package com.belvivia.moss.sdk.model

/**
 * How a response is kept in the HTTP cache; type is both the "LocalCache" request header value
 * and the extension of the cache file.
 */
enum class HttpCacheType(val type: String) {
    /** The first page of the moments square, shown before the network answers. */
    MOMENTS_SQUARE_FIRST_PAGE("moments_square_first_page"),
    NORMAL("normal");

    /**
     * Matching is exact and case-sensitive: "Normal" or null falls back to NORMAL, so an unknown
     * header value never throws.
     */
    companion object {
        /** The entry whose type is [type]; anything else is NORMAL. */
        @JvmStatic
        fun typeOf(type: String?): HttpCacheType = values().firstOrNull { it.type == type } ?: NORMAL
    }
}
