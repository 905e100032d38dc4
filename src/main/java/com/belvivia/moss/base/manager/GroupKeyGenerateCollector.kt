/*
 * Repairs group keys during a migration step. For each group in the server result, it decrypts
 * that group's newest session key and collects the groups whose decryption leaves no private key.
 * For each collected group that this user owns and has not disbanded, it calls removeGroupMembers
 * with no members, three seconds apart. MigrationTaskRunner.markGroupOwnerFixed is called on every
 * exit path (empty result, normal completion or any exception), so the step is recorded as done
 * even when the repair fails.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.GroupMetadataRepo
import app.repo.flow.ConversationRoomRepo
import com.belvivia.moss.base.util.removeGroupMembers
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.GroupGenerateKeyDecryptType
import com.belvivia.moss.sdk.model.res.GroupGenerateKeyResult
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.GroupKey
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.nip.Nip44v2
import com.belvivia.moss.sdk.nostr.model.GroupKeyType
import com.belvivia.moss.sdk.repo.SuspendRunner
import com.belvivia.moss.sdk.util.L
import activitytracker.AppConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class GroupKeyGenerateCollector<T>(
    val user: User
) : FlowCollector<GroupGenerateKeyResult> {
    
    override suspend fun emit(result: GroupGenerateKeyResult) {
        try {
            val groupIds = mutableListOf<String>()
            
            // A null or empty list means there is nothing to check, but the step is still marked
            // done.
            if (result.sessionKeysList.isNullOrEmpty()) {
                MigrationTaskRunner.markGroupOwnerFixed()
                return
            }
            
            // Only the session key with the largest createdAt is tried for each group; groups with
            // no session keys are skipped.
            result.sessionKeysList?.forEach { groupGenerate ->
                val sessionKey = groupGenerate.sessionKeys?.maxByOrNull { it.createdAt } ?: return@forEach
                
                val room: ConversationRoom? = SuspendRunner.awaitTask { ConversationRoomRepo.instance.queryRoomSafely(groupGenerate.groupId) } as ConversationRoom?
                if (room?.chatting != false) {
                    val groupKey = GroupKey().apply {
                        type = GroupKeyType.NORMAL.value
                        id = groupGenerate.groupId
                        createdAt = sessionKey.createdAt
                        privkey = Nip44v2.decrypt(
                            sessionKey.encryptedSessionKey,
                            if (GroupGenerateKeyDecryptType.Companion.valueOf(sessionKey.decryptType) == GroupGenerateKeyDecryptType.USER) {
                                user.secretKey
                            } else {
                                AppConfig.systemSecretKey
                            },
                            sessionKey.encryptPubkey
                        )
                    }
                    
                    // A null privkey after decryption marks the group for repair; the GroupKey
                    // built above is not used for anything else here.
                    if (groupKey.privkey == null) {
                        groupIds.add(groupGenerate.groupId)
                    }
                }
            }
            
            groupIds.forEach { groupId ->
                val metadata: GroupMetadata? = SuspendRunner.awaitTask { GroupMetadataRepo.instance.queryGroup(groupId) } as GroupMetadata?
                if (metadata != null && metadata.owner == user.pubkey && !metadata.disbanded) {
                    L.i("fix group owner genkey $groupId")
                    removeGroupMembers(groupId, emptyArray()) {}
                    // Spaces successive repairs three seconds apart.
                    delay(3000)
                }
            }
            
            MigrationTaskRunner.markGroupOwnerFixed()
        } catch (e: Exception) {
            // An exception stops the loop, so the remaining groups are not repaired, yet the step
            // is still marked done.
            L.e(e)
            MigrationTaskRunner.markGroupOwnerFixed()
        }
    }
}
