package com.belvivia.moss.home.model

/**
 * An image part of a mixed team message, with the size to lay it out at in pixels.
 */
data class TeamMixedImageData(val imageUrl: String, val width: Int, val height: Int)
