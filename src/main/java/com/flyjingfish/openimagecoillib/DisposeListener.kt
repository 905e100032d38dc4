package com.flyjingfish.openimagecoillib

import java.util.HashMap
import loader.LoadCallback

class DisposeListener(
    val key: String,
    val callbacks: HashMap<*, *>
) : coil.request.r_2.b_2 {
    override fun a(request: coil.request.r_2, result: coil.request.f_2) {
        // With nothing stored under key, no callback runs.
        val callback = callbacks[key] as LoadCallback?
        callback?.onFinish()
    }
}
