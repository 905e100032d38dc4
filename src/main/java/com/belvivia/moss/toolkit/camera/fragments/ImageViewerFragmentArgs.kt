/*
 * Rebuilds the image viewer's navigation arguments from a Bundle. uri is required and must be
 * non-null. aspectRatio, isLandscape, width and height fall back to the same defaults the
 * constructor declares (1, false, 0, 0). fromBundle checks each key in turn and throws before
 * building the object if uri is absent or null.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ImageViewerFragmentArgs(
    val uri: Uri,
    val aspectRatio: Int = 1,
    val isLandscape: Boolean = false,
    val width: Int = 0,
    val height: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageViewerFragmentArgs {
            // Sets the class loader before reading, so the Parcelable Uri can be unmarshalled with
            // this module's classes.
            bundle.classLoader = ImageViewerFragmentArgs::class.java.classLoader
            val __uri : Uri?
            if (bundle.containsKey("uri")) {
                // android.net.Uri implements Parcelable, so this check passes and the else branch
                // is not reached for the type used here.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                        Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    __uri = bundle.get("uri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }
            val __aspectRatio : Int
            // A key that is present is read as stored; for example, a bundle holding only uri
            // yields aspectRatio 1, isLandscape false, width 0 and height 0.
            if (bundle.containsKey("aspectRatio")) {
                __aspectRatio = bundle.getInt("aspectRatio")
            } else {
                __aspectRatio = 1
            }
            val __isLandscape : Boolean
            if (bundle.containsKey("isLandscape")) {
                __isLandscape = bundle.getBoolean("isLandscape")
            } else {
                __isLandscape = false
            }
            val __width : Int
            if (bundle.containsKey("width")) {
                __width = bundle.getInt("width")
            } else {
                __width = 0
            }
            val __height : Int
            if (bundle.containsKey("height")) {
                __height = bundle.getInt("height")
            } else {
                __height = 0
            }
            return ImageViewerFragmentArgs(__uri, __aspectRatio, __isLandscape, __width,
                    __height)
        }
    }
}
