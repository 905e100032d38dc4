/*
 * Parcels a width and a height as two ints in that order, and CREATOR reads them back in the same
 * order.
 */
package media

import android.os.Parcel
import android.os.Parcelable

/**
 * The pixel size of a captured picture or video. It writes its two fields inline, so a result
 * that holds one reads it back with [CREATOR] at the same position of the parcel.
 */
data class MediaSize(val width: Int, val height: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaSize> {
        /**
         * Arguments are evaluated left to right, so the first readInt is the width and the second
         * the height, which matches writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): MediaSize = MediaSize(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<MediaSize?> = arrayOfNulls(size)
    }
}
