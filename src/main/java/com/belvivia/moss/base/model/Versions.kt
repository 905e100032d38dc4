package com.belvivia.moss.base.model

object Versions {

    /**
     * Keyed by Int; each value pairs a Boolean flag with a name; 78 and 85 share one.
     */
    val versions = mapOf(
        74 to Pair(false, "io.bW9zYXZpMTQz.android"),
        75 to Pair(false, "com.bW9zYXZpMTYy.android"),
        78 to Pair(false, "io.velrivel.android"),
        85 to Pair(false, "io.velrivel.android")
    )

}
