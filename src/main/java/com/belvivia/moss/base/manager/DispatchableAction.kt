/*
 * Packs one of four deferred actions into a no-argument callable, chosen by type, with two
 * arguments cast to what that action needs. Type 0 removes an event from the queue and fetches
 * group members. Type 1 logs a key upgrade. Type 2 persists a sync checkpoint. Any other type
 * returns a server metadata query. Arguments are only checked when invoke runs, so a wrong type
 * fails there with ClassCastException.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceStoreProvider
import app.repo.flow.ServerMetadataRepo
import java.io.Serializable

class DispatchableAction(
    private val arg1: Any?,
    private val arg2: Serializable?,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Generic arguments are erased at runtime, so only Pair itself is checked here;
                // wrong element types fail later, where they are used.
                val eventId = arg1 as Pair<String, String>
                val currentUser = arg2 as User

                ChatEventProcessor.eventQueue.remove(eventId)
                // Returns Unit at once; the member fetch finishes later on IO.
                CoroutineScope(Dispatchers.IO).launch {
                    ChatEventProcessor.requestGroupMembers(currentUser)
                }
                Unit
            }
            1 -> {
                val channelId = arg1 as String
                val missingMemberIds = arg2 as Array<String>

                val logMessage = "$channelId ${missingMemberIds.toJson()} gen key upgrade success"
                L.i(logMessage)
                Unit
            }
            2 -> {
                val checkpoint = arg1 as SyncCheckpoint
                val tag = arg2 as String
                // The checkpoint's name is the preference key, so each checkpoint keeps one stored
                // time.
                PreferenceStoreProvider.cache.store.putLong(
                    checkpoint.name,
                    checkpoint.updateTime
                )
                L.i("commitUpdateTime write $tag ${checkpoint.updateTime}")
                // Cleared only after the store and log, so the logged value is the one that was
                // written.
                checkpoint.updateTime = -1
                Unit
            }
            else -> {
                // Every type other than 0, 1 and 2 ends here, and this is the only branch whose
                // result is not Unit.
                val npub = arg1 as String
                val locale = arg2 as String
                ServerMetadataRepo.instance.query(npub, locale)
            }
        }
    }
}
