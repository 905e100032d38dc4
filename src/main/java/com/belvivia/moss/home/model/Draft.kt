/*
 * Holds an unsent message for a room (mention-aware text, an optional quote id and a mention list)
 * and makes it Parcelable. writeToParcel and the Parcel constructor must handle fields in the same
 * order (roomId, createdAt, content, quoteId, mentions), or reads return the wrong values.
 */
package com.belvivia.moss.home.model

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.MentionsEditable

data class Draft(
    val roomId: String,
    val createdAt: Long,
    var content: MentionsEditable?,
    var quoteId: String?,
    var mentions: List<UserNameMentionable>?,
) : Parcelable {
    /**
     * A missing roomId is read back as an empty string, and a null mentions list comes back as an
     * empty list, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readParcelable(MentionsEditable::class.java.classLoader),
        parcel.readString(),
        ArrayList<UserNameMentionable>().also {
            parcel.readList(it, UserNameMentionable::class.java.classLoader)
        },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeLong(createdAt)
        parcel.writeParcelable(content, flags)
        parcel.writeString(quoteId)
        parcel.writeList(mentions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Draft> {
        override fun createFromParcel(parcel: Parcel): Draft {
            return Draft(parcel)
        }

        override fun newArray(size: Int): Array<Draft?> {
            return arrayOfNulls(size)
        }
    }
}
