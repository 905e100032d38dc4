/*
 * A single-method contract: loadImage returns Unit, so an implementer reports any outcome through
 * its own state or calls.
 */
package app.image

/**
 * Receives a picture to load once its file and sample size are known: sizes is {width, height}
 * (Int.MIN_VALUE for the original size), and cacheOnly asks to go through the disk cache first.
 */
interface ImageFileCallback {
    fun loadImage(imageUrl: String, sizes: IntArray, cacheOnly: Boolean)
}
