package com.belvivia.moss.home.model

/**
 * Change payload telling a bound message item to redraw only its burn progress.
 */
data class UpdateBurnProgress(val index: Int, val progress: Double)
