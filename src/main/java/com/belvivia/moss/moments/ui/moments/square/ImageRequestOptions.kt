/*
 * Used as a function on a coil ImageRequest.Builder: kind 1 sets Scale.FILL, and any other kind
 * leaves the builder unchanged.
 */
package com.belvivia.moss.moments.ui.moments.square

import coil.request.ImageRequest
import coil.size.Scale

/**
 * Options of an image request, chosen by [kind]: 1 fills the requested size (a square preview).
 */
class ImageRequestOptions(private val kind: Int) : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        when (kind) {
            1 -> builder.scale(Scale.FILL)
        }
    }
}
