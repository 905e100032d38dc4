/*
 * Mention token for the input box, which the mentions library inserts, removes whole and carries
 * across a parcel.
 */
package com.belvivia.moss.home.model

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable

/**
 * A mentioned group member in the input box: name is the shown "@name " text, pubkey the member
 * ("all" for everyone).
 */
data class UserNameMentionable(val name: String, val pubkey: String) : Mentionable {

    /**
     * Reads name then pubkey, the order in which writeToParcel writes them; a null string becomes
     * empty.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    /**
     * NONE shows nothing, and every other display mode shows the full name.
     */
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = when (mode) {
        Mentionable.MentionDisplayMode.NONE -> ""
        else -> name
    }

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

    /**
     * Derived from pubkey, so two tokens for the same member share an id.
     */
    override fun getSuggestibleId(): Int = pubkey.hashCode()

    override fun getSuggestiblePrimaryText(): String = name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(pubkey)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserNameMentionable> {
        override fun createFromParcel(parcel: Parcel): UserNameMentionable = UserNameMentionable(parcel)

        override fun newArray(size: Int): Array<UserNameMentionable?> = arrayOfNulls(size)
    }
}
