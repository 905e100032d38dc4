/*
 * Persists message drafts per room in a parcelable list cache under the key "draft", with at most
 * one draft for each room.
 */
package com.belvivia.moss.home.util

import android.os.Parcelable
import com.belvivia.moss.base.util.ParcelableListCache
import com.belvivia.moss.home.model.Draft
import com.belvivia.moss.home.model.UserNameMentionable
import com.linkedin.android.spyglass.mentions.MentionsEditable
import activitytracker.AppConfig

object DraftStore : ParcelableListCache<Draft>() {

    override fun getCacheKey(): String = "draft"

    override fun getCreator(): Parcelable.Creator<Draft> = Draft.CREATOR

    fun saveDraft(roomId: String, content: CharSequence?, quoteId: String?, mentions: List<UserNameMentionable>){
        // Works on the loaded items: any draft for the same room is removed and the new one
        // appended, so a room keeps one entry and the newest is last. Null content stays null, and
        // mentions are copied into a fresh list so later changes to the caller's list do not reach
        // the draft.
        items = { current: List<Draft> ->

            val list: ArrayList<Draft> = ArrayList(current)

            list.removeIf { draft -> draft.roomId == roomId  }

            val draft= Draft(
                roomId = roomId,
                createdAt = AppConfig.currentTime(),
                content = content?.let { MentionsEditable(it) },
                quoteId = quoteId,
                mentions = ArrayList(mentions)
            )

            list.add(draft)

            list
        }(loadItems())
        // Runs after items is replaced, so the list being saved includes the new draft.
        save()
    }

    fun getDrafts(): List<Draft> = loadItems()
}
