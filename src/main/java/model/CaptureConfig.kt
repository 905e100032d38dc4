/*
 * Parcels a capture request as two ints: mode first, then audioEnabled as 1 or 0.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the capture screen is opened for, under the "capture_config" extra: the [mode] of the
 * request and whether a recording takes sound.
 */
data class CaptureConfig(val mode: Int = 0, val audioEnabled: Boolean = true) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode)
        dest.writeInt(if (audioEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CaptureConfig> {
        /**
         * Reads in the order the fields were written. Any non-zero second int counts as audio on,
         * so 1 gives true and 0 gives false.
         */
        override fun createFromParcel(parcel: Parcel): CaptureConfig = CaptureConfig(parcel.readInt(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<CaptureConfig?> = arrayOfNulls(size)
    }
}
