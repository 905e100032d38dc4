/*
 * A player callback that keeps NoOpLogger's behaviour and also ignores debug calls.
 */
package com.belvivia.moss.media_preview.video

import app.player.NoOpLogger

class EmptyVideoCallback : NoOpLogger() {
    override fun debug(url: String, vararg args: Any?) {}
}
