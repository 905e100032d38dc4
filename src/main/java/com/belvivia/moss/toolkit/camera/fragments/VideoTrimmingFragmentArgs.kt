/*
 * Rebuilds the video trimming screen's navigation arguments from a Bundle. uri is required and
 * must be non-null, while width and height default to 0 when their keys are absent. A missing or
 * null uri throws IllegalArgumentException before any object is built.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class VideoTrimmingFragmentArgs(
    val uri: Uri,
    val width: Int = 0,
    val height: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoTrimmingFragmentArgs {
            // The class loader must be set before the Parcelable Uri is read from the bundle.
            bundle.classLoader = VideoTrimmingFragmentArgs::class.java.classLoader
            val __uri : Uri?
            if (bundle.containsKey("uri")) {
                // android.net.Uri is Parcelable, so the UnsupportedOperationException branch is
                // not taken for this type.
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
            val __width : Int
            // The default of 0 applies only to missing keys; a stored 0 and a missing key give the
            // same value.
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
            return VideoTrimmingFragmentArgs(__uri, __width, __height)
        }
    }
}
