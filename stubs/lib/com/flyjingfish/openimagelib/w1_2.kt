// Stand-in for OpenImage (not served): its ImageLoadUtils singleton, under the name the app calls
// it by; [a] is the app's loader of full-size pictures.
package com.flyjingfish.openimagelib

import loader.ImageLoader

class w1_2 private constructor() {
    @JvmField
    var a: ImageLoader? = null

    companion object {
        private val instance = w1_2()

        @JvmStatic
        fun a(): w1_2 = instance
    }
}
