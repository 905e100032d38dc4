/*
 * Holds app version constants and exposes the shared Versions.versions map, which is assigned once
 * when the object initializes.
 */
package com.belvivia.moss.base.model

object AppVersions {
    const val APP_HISTORY_VERSION: String = "app_history_version"
    const val DM_BURN_VERSION: Int = 63
    const val FIRST_PACKAGE: String = "io.velrivel.android"
    const val GROUP_BURN_VERSION: Int = 64
    val versions: Map<Int, Pair<Boolean, String>>
    init {
        versions = Versions.versions
    }
}
