// Stand-in for OpenImage's full library (not served): the manager of the live video players by
// their video keys, under the name the app calls it by: a(key) releases one, c(key) resumes it.
package com.flyjingfish.openimagefulllib

import java.util.concurrent.ConcurrentHashMap

object l_2 {
    @JvmField
    val a: MutableMap<String, StandardOpenImageVideoPlayer2> = ConcurrentHashMap()

    internal fun register(key: String, player: StandardOpenImageVideoPlayer2) {
        a[key] = player
    }

    @JvmStatic
    fun a(key: String) {
        a.remove(key)?.release()
    }

    @JvmStatic
    fun c(key: String) {
        a[key]?.onVideoResume()
    }
}
