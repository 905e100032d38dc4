package cachekey

import coil.request.Options

/**
 * An interface for mapping data to a cache key.
 */
fun interface Keyer<T : Any> {

    /**
     * Map this data to a cache key.
     */
    fun key(data: T, options: Options): String?
}
