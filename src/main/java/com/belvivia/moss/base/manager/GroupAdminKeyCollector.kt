/*
 * Turns a server result of encrypted group admin keys into stored GroupKey rows. emit passes each
 * result to saveGroupAdminKeys, which decrypts every key with the user's secret key and the key's
 * encrypt pubkey, and then derives its public key. It inserts the whole batch through the repo
 * dispatcher and calls onSuccess after a one-second pause. If any exception occurs, it logs the
 * error and calls onFailure instead.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.GroupAdminKeyResult
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.GroupKeyRepo
import app.repo.flow.RepoHolder
import com.belvivia.moss.sdk.model.schema.DBGroupKey
import com.belvivia.moss.sdk.repo.DatabaseManager

internal class GroupAdminKeyCollector(
    private val onSuccess: UserLoadTask,
    private val user: User,
    private val onFailure: () -> Unit
) : FlowCollector<GroupAdminKeyResult> {

    override suspend fun emit(value: GroupAdminKeyResult) {
        saveGroupAdminKeys(value)
    }

    private suspend fun saveGroupAdminKeys(result: GroupAdminKeyResult) {
        try {
            val privateKeys = ArrayList<GroupKey>()
            // Null admin lists and null key lists are skipped, so a result with nothing in it
            // still reaches the insert and onSuccess.
            result.adminKeysList?.forEach { admin ->
                admin.adminPrivateKeys?.forEach { key ->
                    val groupKey = GroupKey().apply {
                        type = GroupKeyType.ADMIN.value
                        id = admin.groupId
                        createdAt = key.createdAt
                        privkey = Nip44v2.decrypt(
                            key.encryptedPrivateKey,
                            user.secretKey,
                            key.encryptPubkey
                        )
                    }
                    // A key whose decryption returns null is logged but not stored.
                    groupKey.privkey?.let {
                        groupKey.pubkey = KeyUtils.derivePubkey(it)
                        privateKeys.add(groupKey)
                    }
                    L.d("group admin key: ${groupKey.id} ${groupKey.pubkey}")
                }
            }
            // The insert runs only after both loops finish, so a decryption that throws leaves the
            // whole result unsaved.
            RepoHolder.dispatcher.dispatch { DatabaseManager.getDatabase().insertObjects(privateKeys, DBGroupKey.allBindingFields(), "group_key") }
            delay(1000L)
            onSuccess.invoke()
        } catch (e: Exception) {
            L.e(e)
            onFailure.invoke()
        }
    }

}
