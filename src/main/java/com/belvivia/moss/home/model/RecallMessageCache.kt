/*
 * Holds a message's mention-aware content, quote id and mentions as a Parcelable, which the
 * secondary constructor reads back.
 */
package com.belvivia.moss.home.model

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.MentionsEditable

data class RecallMessageCache(
    val messageId: String,
    val createdAt: Long,
    var content: MentionsEditable?,
    var quoteId: String?,
    var mentions: List<UserNameMentionable>?,
) : Parcelable {

    /**
     * Fields are read in write order. A null messageId becomes an empty string, and mentions is
     * always a new list filled from the parcel, never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readParcelable<MentionsEditable>(MentionsEditable::class.java.classLoader),
        parcel.readString(),
        ArrayList<UserNameMentionable>().apply {
            parcel.readList(this, UserNameMentionable::class.java.classLoader)
        }
    )

    /**
     * Field order here must match the Parcel constructor, or values are read into the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeLong(createdAt)
        parcel.writeParcelable(content, flags)
        parcel.writeString(quoteId)
        parcel.writeList(mentions)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that the Parcelable framework looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<RecallMessageCache> {
        override fun createFromParcel(parcel: Parcel): RecallMessageCache {
            return RecallMessageCache(parcel)
        }

        override fun newArray(size: Int): Array<RecallMessageCache?> {
            return arrayOfNulls(size)
        }
    }
}
