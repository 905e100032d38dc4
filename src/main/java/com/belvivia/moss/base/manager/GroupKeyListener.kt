/*
 * Reacts to group key changes. Inserts are handled as updates and deletes are ignored. Each
 * normal-type key whose pubkey differs from the last one seen becomes the shared lastKey and
 * starts a gift wrap refresh on the IO dispatcher.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import base.SubscriptionCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GroupKeyListener(
    private val lastKey: Ref.ObjectRef<GroupKey>,
    private val startTime: Long,
    private val user: User
) : app.group.GroupKeyDataSource {

    override fun onDelete(data: GroupKey) {
        val record = data
    }

    override fun onInsert(data: GroupKey) {
        onUpdate(data)
    }

    override fun onUpdate(data: GroupKey) {
        val groupKey = data
        val current = lastKey.element
        if (groupKey.pubkey != current?.pubkey && groupKey.type == GroupKeyType.NORMAL.value) {
            // The key is stored before the refresh is launched, so a repeat of the same pubkey
            // starts no second refresh.
            lastKey.element = groupKey
            CoroutineScope(Dispatchers.IO).launch {
                SubGroupGiftRefreshCoroutine(groupKey, startTime, user).run()
            }
        }
    }
}
