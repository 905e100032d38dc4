/*
 * Performs per-table upserts and lookups against the app database, chosen by a case index with
 * untyped target and argument. Most write cases first read the stored row by key. They then either
 * insert through DatabaseManager and the repo's dao, store or dataSource, or update both under a
 * condition on the same key, so the database row and the repo copy change together. Conflicts are
 * settled per table: some keep the first row, others compare timestamps or ids, and some carry
 * fields over from the stored row. Cases 21 and 28 reach their lookups by running h0_2 with cases
 * 22 and 29 inside BaseRepo.runSafely.
 */
package androidx.compose.runtime

/**
 * Moved out of h0_2, whose callers pass only cases 17 and 23: cases 15, 16, 19 to 22 and 24 to 29 (the
 * else branch), repo upserts and lookups written against renamed WCDB members (Database.b0/f0/r0/u/h0,
 * Field.s) that the WCDB stand-in does not carry.
 * Not built: it cannot compile, and no caller takes these cases.
 */

import android.content.Intent
import android.graphics.ImageDecoder
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.home.adapter.StickyCollapseHelper
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.login.RegisterActivity
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.my.settings.LanguageActivity
import com.belvivia.moss.my.settings.TextSizeActivity
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.EnvConfig
import com.belvivia.moss.sdk.model.schema.Contact
import com.belvivia.moss.sdk.model.schema.ConversationRoom
import com.belvivia.moss.sdk.model.schema.ConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBContact
import com.belvivia.moss.sdk.model.schema.DBConversationRoom
import com.belvivia.moss.sdk.model.schema.DBConversationRoomMetadata
import com.belvivia.moss.sdk.model.schema.DBDeletedEvent
import com.belvivia.moss.sdk.model.schema.DBGroupApply
import com.belvivia.moss.sdk.model.schema.DBGroupKey
import com.belvivia.moss.sdk.model.schema.DBGroupMember
import com.belvivia.moss.sdk.model.schema.DBGroupMessageExtension
import com.belvivia.moss.sdk.model.schema.DBMomentsInteraction
import com.belvivia.moss.sdk.model.schema.DeletedEvent
import com.belvivia.moss.sdk.model.schema.GroupApply
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.model.schema.SearchContact
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.repo.search.SearchContactRepo
import com.belvivia.moss.sdk.repo.search.SearchRepoHolder
import com.belvivia.moss.wallet.red_packet.ActionDispatcher
import com.belvivia.moss.wallet.transfer.TransferLambdaDispatcher
import app.moments.ui.MomentsDetailsDiffer
import app.repo.flow.BaseRepo
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.ContactRepo
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.DeletedEventRepo
import app.repo.flow.GroupApplyRepo
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import app.repo.flow.GroupMessageExtensionRepo
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.MomentsInteractionRepo
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo
import com.tencent.wcdb.winq.Expression
import com.xiaojinzi.component.impl.Router
import kotlin.jvm.internal.Ref
import kotlin.jvm.functions.Function0 as Action
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Branches on caseIndex. Cases without an explicit return end at the trailing Unit, and every
 * index not listed, including 29, goes to the else lookup.
 */
internal fun runRepoUpsertBranch(caseIndex: Int, target: Any?, argument: Any?): Any? {
    when (caseIndex) {
      15 -> {
        val value = target as ContactRelationshipRepo
        val x = argument as Expression
        // The Expression is spliced into the SQL text through its string form. SQLite's
        // multi-argument MAX picks the largest of the three times per row, so state 5, deleted 9
        // and blocked 2 gives time 9, while a NULL in any of them makes that row's time NULL.
        // Descending order with LIMIT 1 keeps the latest row, and b() is read from it. When u
        // returns null, the case yields null.
        return DatabaseManager
          .getDatabase()
          .u(
            "SELECT MAX(state_time, deleted_time, blocked_time) AS time FROM contact_relation_ship WHERE $x ORDER BY time DESC LIMIT 1",
          )
          ?.b()
      }
      16 -> {
        val repo = target as ContactRepo
        val contact =
          argument as Contact
        // The existence check and the update condition are both built from the pubkey, so pubkey
        // acts as the contact's key.
        val identify = contact.pubkey
        // An absent row is inserted and an existing one is updated, so two calls with the same
        // contact insert once and then update.
        if (DatabaseManager
            .getDatabase()
            .b0(
              DBContact.allFields(),
              "contact",
              DBContact
                .pubkey
                .s(
                  15,
                  identify,
                ),
            ) ==
          null
        ) {
          // The database row and the dao copy are both written, so the two stay in step.
          DatabaseManager.getDatabase()
            .f0(
              contact,
              DBContact.allBindingFields(),
              "contact",
            )
          repo.dao.insert(contact)
          val searchContact =
            SearchContact()
          // The search entry takes its id from the pubkey, and its alias and name from the user
          // metadata.
          searchContact.id = contact.pubkey
          val user =
            UserMetadataRepo.findByPubkey(contact.pubkey)
          // The search entry is cached only when user metadata exists for the pubkey. The update
          // branch does not touch the search cache.
          if (user != null) {
            searchContact.alias = user.alias
            searchContact.name = user.showName
            searchContact.type = 1
            SearchContactRepo.cacheContact(searchContact)
          }
        } else {
          DatabaseManager.getDatabase()
            .r0(
              contact,
              DBContact.allBindingFields(),
              "contact",
              DBContact
                .pubkey
                .s(
                  15,
                  contact.pubkey,
                ),
            )
          repo.dao.update(contact)
        }
      }
      19 -> {
        val repo = target as ConversationRoomRepo2
        val data = argument as ConversationRoomMetadata
        // The stored row is looked up in chat_metadata by the incoming metadata's id.
        val stored = DatabaseManager
          .getDatabase()
          .b0(
            DBConversationRoomMetadata.allFields(),
            "chat_metadata",
            DBConversationRoomMetadata
              .id
              .s(
                15,
                data.id,
              ),
          )
        if (stored != null) {
          val bundle = stored as ConversationRoomMetadata
          // A later barCreatedAt always wins. An earlier one is dropped.
          if (data.barCreatedAt > bundle.barCreatedAt) {
            // Newer metadata goes through repo.saveMetadata rather than the direct write used for
            // a first insert. For example, with stored 100, an incoming 120 is saved and an
            // incoming 80 is dropped.
            repo.saveMetadata(data)
          } else if (data.barCreatedAt == bundle.barCreatedAt) {
            // On equal timestamps the larger event id wins by string order, with null treated as
            // an empty string. For example, "b" replaces "a" at the same time, while an equal id
            // is ignored.
            val ebid = data.barEventId ?: ""
            val bbid = bundle.barEventId ?: ""
            if (ebid.compareTo(bbid) > 0) {
              repo.saveMetadata(data)
            }
          }
        } else {
          // With no stored row, the metadata is written to chat_metadata and added to repo.store
          // without any timestamp check.
          DatabaseManager.getDatabase()
            .f0(
              data,
              DBConversationRoomMetadata.allBindingFields(),
              "chat_metadata",
            )
          repo.store.insert(data)
        }
      }
      20 -> {
        val roomRepo = target as ConversationRoomRepo
        val data = argument as ConversationRoom
        roomRepo.let { repo ->
          val stored =
            repo.queryRoom(data.id)
          if (stored != null) {
            val bundle = stored as ConversationRoom
            val created = data.createdAt
            val storedCreated = bundle.createdAt
            // The row is only replaced when both timestamps are present and the incoming one is
            // not older. An equal timestamp still overwrites, and a null on either side skips the
            // update.
            val isNewer = created != null && storedCreated != null && created.toLong() >= storedCreated.toLong()
            if (isNewer) {
              // useVoice is carried over from the stored row so the incoming copy does not reset
              // it.
              data.useVoice = bundle.useVoice
              // The update targets the chat row whose id matches data.id, and the change is then
              // mirrored into repo.dataSource.
              DatabaseManager
                .getDatabase()
                .r0(
                  data,
                  DBConversationRoom.allBindingFields(),
                  "chat",
                  DBConversationRoom
                    .id
                    .s(
                      15,
                      data.id,
                    ),
                )
              repo.dataSource.update(data)
            }
          } else {
            // A new room is inserted as received, keeping its own useVoice.
            DatabaseManager.getDatabase()
              .f0(
                data,
                DBConversationRoom.allBindingFields(),
                "chat",
              )
            repo.dataSource.insert(data)
          }
        }
      }
      21 -> {
        val repo = target as DeletedEventRepo
        val data = argument as DeletedEvent
        val key = data.id
        // Case 22 does the lookup. A row that already exists is left untouched, and the
        // conversation action is dispatched only on first insert.
        val stored = BaseRepo.runSafely(h0_2(22, repo, key)) as DeletedEvent?
        if (stored == null) {
          DatabaseManager.getDatabase()
            .f0(
              data,
              DBDeletedEvent.allBindingFields(),
              "deleted_event",
            )
          val id = data.id
          // Without an id there is no conversation to act on, so only the insert happens.
          if (id != null) {
            RepoHolder.dispatcher.dispatch(
              ConversationAction(
                ConversationRepo,
                id,
                4,
              ),
            )
          }
          // dataSource receives the event only after the database insert and any dispatch.
          repo.dataSource.insert(data)
        }
      }
      22 -> {
        val repo = target as DeletedEventRepo
        val id = argument as String
        // Returns the deleted_event row whose id matches, or null, cast to DeletedEvent?.
        return DatabaseManager
          .getDatabase()
          .b0(
            DBDeletedEvent.allFields(),
            "deleted_event",
            DBDeletedEvent.id.s(
              15,
              id,
            ),
          ) as DeletedEvent?
      }
      24 -> {
        val list = target as ArrayList<*>
        val repo = argument as GroupKeyRepo
        // The whole list is written to group_key in one h0 call without reading existing rows
        // first, and the case yields Unit.
        DatabaseManager
          .getDatabase()
          .h0(
            list,
            DBGroupKey.allBindingFields(),
            "group_key",
          )
      }
      25 -> {
        val memberRepo = target as GroupMemberRepo
        val data = argument as GroupMember
        // A member is keyed by the pair of group id and pubkey, and the stored copy is read
        // through GroupMemberQuery inside BaseRepo.runSafely.
        val key1 = data.id
        val key2 = data.pubkey
        memberRepo.let { repo ->
          val old =
            BaseRepo.runSafely(GroupMemberQuery(repo, key1, key2, 4)) as GroupMember?
          if (old == null) {
            DatabaseManager.getDatabase()
              .f0(
                data,
                DBGroupMember.allBindingFields(),
                "group_member",
              )
            repo.dao.insert(data)
            GroupMemberRepo.updateSearchIndex(data)
          } else if (data.createdAt > old.createdAt || data.left != old.left) {
            // alias and nameChangeAt are copied from the stored member, so the update keeps them.
            data.alias = old.alias
            data.nameChangeAt = old.nameChangeAt
            // The update condition combines the id match with the pubkey match, mirroring the
            // two-part key used for the lookup.
            DatabaseManager
              .getDatabase()
              .r0(
                data,
                DBGroupMember.allBindingFields(),
                "group_member",
                DBGroupMember
                  .id
                  .s(
                    15,
                    data.id,
                  ).u(
                    DBGroupMember
                      .pubkey
                      .s(
                        15,
                        data.pubkey,
                      ),
                    18,
                  ),
              )
            repo.dao.update(data)
            // The search index is refreshed after both inserts and qualifying updates, but not
            // when the update is skipped.
            GroupMemberRepo.updateSearchIndex(data)
          }
        }
      }
      26 -> {
        val repo = target as GroupMessageExtensionRepo
        val data = argument as GroupMessageExtension
        val key = data.rumorId
        val stored =
          DatabaseManager
            .getDatabase()
            .b0(
              DBGroupMessageExtension.allFields(),
              "group_msg_ext",
              DBGroupMessageExtension.rumorId.s(
                15,
                key,
              ),
            )
        // The first extension stored for a rumorId wins. Later ones are ignored.
        if (stored !== null) return Unit
        DatabaseManager.getDatabase()
          .f0(
            data,
            DBGroupMessageExtension.allBindingFields(),
            "group_msg_ext",
          )
        // A new extension goes to the database first and then to repo.store.
        repo.store.insert(data)
      }
      27 -> {
        val groupRepo = target as GroupMetadataRepo
        val data = argument as GroupMetadata
        groupRepo.let { repo ->
          val stored = repo.queryGroup(data.id)
          // Only absent groups are saved. Existing metadata is never overwritten here.
          if (stored === null) repo.saveGroup(data)
        }
      }
      28 -> {
        val repo = target as MomentsInteractionRepo
        val data = argument as MomentsInteraction
        val key = data.id
        // The stored interaction is fetched by running case 29 through h0_2 inside
        // BaseRepo.runSafely.
        val v = BaseRepo.runSafely(h0_2(29, repo, key)) as MomentsInteraction?
        if (v != null || data.deletedAt == null) {
          if (v == null) {
            DatabaseManager
              .getDatabase()
              .f0(
                data,
                DBMomentsInteraction.allBindingFields(),
                "moments_interaction",
              )
            repo.dao.insert(data)
          } else {
            // insertedAt keeps the stored value, so updates do not move the first-insert time.
            var newData = data.apply { insertedAt = v.insertedAt }
            DatabaseManager.getDatabase()
              .r0(
                newData,
                DBMomentsInteraction.allBindingFields(),
                "moments_interaction",
                DBMomentsInteraction.id.s(15, data.id),
              )
            repo.dao.update(data)
          }
        }
      }
      else -> {
        val repo = target as MomentsInteractionRepo
        val id = argument as String
        // Looks up the moments_interaction row by id and returns it or null, cast to
        // MomentsInteraction?. Case 28 reaches this branch by passing 29.
        return DatabaseManager
          .getDatabase()
          .b0(
            DBMomentsInteraction.allBindingFields(),
            "moments_interaction",
            DBMomentsInteraction.id.s(
              15,
              id,
            ),
          ) as MomentsInteraction?
      }
    }
    return Unit
}
