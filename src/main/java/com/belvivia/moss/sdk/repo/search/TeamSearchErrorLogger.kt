/*
 * Holds a caught Throwable and passes it to L.d when log is called.
 */
package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.util.L

private class TeamSearchErrorLogger(private val error: Throwable) {
    fun log() {
        L.d(error)
    }
}
