package com.belvivia.moss.media_preview

/** The avatar was changed [value] times today, the most allowed: the preview says so and closes. */
data class Limit(val value: Int)
