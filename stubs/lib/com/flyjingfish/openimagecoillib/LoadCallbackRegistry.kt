// Stand-in for OpenImage's Coil module (not served): the registry of the finish callbacks of the
// picture requests in flight, by request key.
package com.flyjingfish.openimagecoillib

import loader.LoadCallback

class LoadCallbackRegistry private constructor() {
    val callbacks: HashMap<String, LoadCallback> = HashMap()

    companion object {
        private val instance = LoadCallbackRegistry()

        @JvmStatic
        fun getInstance(): LoadCallbackRegistry = instance
    }
}
