package com.belvivia.moss.home.util

import android.os.Parcelable
import com.belvivia.moss.base.util.ParcelableListCache
import com.belvivia.moss.home.model.Draft

/**
 * Stores at most one draft per room in a parcelable list cache under the key "draft".
 */
object DraftStore : ParcelableListCache<Draft>() {

    override fun getCacheKey(): String = "draft"

    override fun getCreator(): Parcelable.Creator<Draft> = Draft.CREATOR

    /**
     * Replaces any existing draft for the room, then persists the whole list.
     */
    fun saveDraft(roomId: String, mentionText: CharSequence?, plainText: String?, mentions: ArrayList<Draft.TagUser>){
        // Works on a copy of the loaded list so the stored list is only replaced once the new list
        // is built.
        items = { current: List<Draft> ->

            val list: ArrayList<Draft> = ArrayList(current)

            list.removeIf { draft -> draft.roomId == roomId  }

            val draft= Draft(
                mentionText = mentionText?.toString(),
                roomId = roomId,
                plainText = plainText,
                mentions = mentions
            )

            list.add(draft)

            list
        }(loadItems())
        // Without this save the change stays in memory only.
        save()
    }
}
