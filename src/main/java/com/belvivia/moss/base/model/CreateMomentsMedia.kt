/*
 * Describes one media item in a post being composed. By default it can be dragged in all four
 * directions, and it can be passed between Android components as a Parcelable. writeToParcel
 * writes the nine constructor fields in order, and Creator reads them back in that same order.
 */
package com.belvivia.moss.base.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.ItemTouchHelper
import annotations.ClassMarker
import com.drake.brv.item.ItemDrag

/**
 * @Description 创建朋友圈的媒体数据Bean
 */

@ClassMarker
data class CreateMomentsMedia(
    val url: String,
    val type: Int,
    val width: Int,
    val height: Int,
    val duration:Long,
    val cover: String,
    var showWidth: Int = 0,
    var showHeight: Int = 0,
    override var itemOrientationDrag:Int = ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
) : ItemDrag, Parcelable {

    var accountId:String? = null

    override fun describeContents(): Int = 0
    /**
     * The write order must match the read order in createFromParcel exactly, so adding or
     * reordering a field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(type)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeLong(duration)
        dest.writeString(cover)
        dest.writeInt(showWidth)
        dest.writeInt(showHeight)
        dest.writeInt(itemOrientationDrag)
    }

    class Creator : Parcelable.Creator<CreateMomentsMedia> {
        override fun createFromParcel(parcel: Parcel): CreateMomentsMedia {
            // The !! relies on url and cover having been written non-null, which their non-null
            // constructor types ensure on the writing side.
            return CreateMomentsMedia(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * This creates a nullable array of the requested size, as the Parcelable.Creator contract
         * requires for typed arrays.
         */
        override fun newArray(size: Int): Array<CreateMomentsMedia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateMomentsMedia> = Creator()
    }
}
