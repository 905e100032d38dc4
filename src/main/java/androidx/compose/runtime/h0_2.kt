package androidx.compose.runtime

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

public class h0_2(
  @JvmField public val caseIndex: Int,
  @JvmField public val target: Any?,
  @JvmField public val argument: Any?,
) : Action {
  public override operator fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        val repo = target as i0_2
        repo.f0(
          (argument as f4_2).a,
          argument.g,
          argument.b,
          true,
        )
      }
      1 -> {
        // Hands every element of the set's occupied slots to the holder.
        val obj = target as androidx.collection.z2_2
        val valueHolder = argument as m1_2

        val elements = obj.b
        val metadata0 = obj.a
        val lastIndex = metadata0.size - 2
        // Fewer than two metadata words means there is nothing to scan.
        if (lastIndex < 0) return Unit
        for (i in 0..lastIndex) {
          var slot = metadata0[i]
          // This holds only when the word has at least one full slot. Empty and deleted bytes both
          // have the high bit set and the low bit clear, so a word made only of those yields the
          // full high-bit mask and is skipped.
          if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
            // Every word before the last scanned one gets all 8 bytes checked. On the last one (i
            // == lastIndex) the complemented difference is -1, its top bit gives 1, and only 7
            // bytes are checked.
            val bitCount = 8 - (i - lastIndex).inv().ushr(31)

            for (j in 0..<bitCount) {
              // A byte below 128 has its high bit clear, which marks a full slot. Empty and
              // deleted markers are 128 or more.
              if (slot and 255L < 128L) {
                // Each metadata word covers 8 slots, so word 2, byte 3 maps to element 19.
                val elementIndex = (i shl 3) + j
                valueHolder.q(elements[elementIndex])
              }
              slot = slot shr 8
            }
            // A partial count only happens on the last word, so the scan ends there.
            if (bitCount != 8) return Unit
          }
          if (i == lastIndex) return Unit
        }
      }
      2 -> {
        // Finds the group or slot that holds the argument and collects its information.
        val value = target as androidx.compose.runtime.tooling.i_2
        val value1 = value.a
        val table = value1.c
        // If the table flag is off or nothing matches, the empty collection is returned.
        var result: Collection<Any?> = kotlin.collections.s1_2.a
        if (value1.C) {
          val reader = table.e()
          var slot: androidx.compose.runtime.tooling.u_2? = null

          try {
            val index = Ref.IntRef()

            // Groups are scanned in order, and the first group node or data slot that matches
            // stops the whole search.
            search@ while (index.element < table.b) {
              val nodeIndex = index.element
              if (reader.l(nodeIndex)) {
                val node = reader.n(index.element)
                // A match is by identity, either the node itself or the value held inside an x6_2
                // wrapper.
                if (node === argument || (node as? x6_2)?.a === argument) {
                  slot = androidx.compose.runtime.tooling.u_2(index.element, null)
                  break
                }
              }

              val groups = reader.b
              val dataStart = j7_2.c(groups, index.element)
              val next = index.element + 1
              // Each group takes 5 ints in groups. This group's data ends where the next group's
              // data starts, read from the fifth int of the next record. The last group ends at
              // reader.e instead.
              val dataCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - dataStart
              var dataIndex = 0
              while (dataIndex < dataCount) {
                val data = reader.h(index.element, dataIndex)
                if (data === argument || (data as? x6_2)?.a === argument) {
                  slot = androidx.compose.runtime.tooling.u_2(index.element, dataIndex)
                  break@search
                }

                ++dataIndex
              }
              index.element++
            }
          } finally {
            // The reader is closed even when the scan throws, so the table is not left with a
            // reader open.
            reader.c()
          }

          if (slot != null) {
            val compositionGroupOf = slot.a
            val slotIndex = slot.b
            if (value1.C) {
              val reader0 = table.e()

              try {
                result = androidx.compose.runtime.tooling.b_2.c(reader0, compositionGroupOf, slotIndex)
              } finally {
                reader0.c()
              }
            }

            // The result of h0() is combined with the collected slot information only when a match
            // was found.
            result = kotlin.collections.z0_2.X(value1.h0(), result)
          }
        }

        return result
      }
      3 -> {
        val request = target as coil.decode.t_2
        val isSampled = argument as Ref.BooleanRef
        val decoderRef =
          Ref.ObjectRef<ImageDecoder?>()
        var source: coil.decode.y_2 = request.a

        // When the check passes, the source is re-wrapped in a buffered c0_2 before decoding. The
        // finally block then closes that wrapper.
        if (coil.decode.q_2.a(source.m())) {
          val buffered = okio.q0_2.c(coil.decode.p_2(source.m()))
          val applicationContext = request.b.a
          val newDecoder =
            coil.decode.z_2(applicationContext, 1)
          source =
            coil.decode.c0_2(
              buffered,
              newDecoder,
              null,
            )
        }

        try {
          return ImageDecoder.decodeDrawable(
            request.b(source),
            coil.decode.v_2(decoderRef, request, isSampled),
          )
        } finally {
          // decoderRef is filled by the v_2 callback during decoding. Closing it here releases the
          // decoder even when decodeDrawable throws.
          val decoder = decoderRef.element
          if (decoder != null) {
            decoder.close()
          }

          source.close()
        }
      }
      4 -> {
        val helper = target as StickyCollapseHelper
        val wake = argument as androidx.fragment.app.v_2
        val recyclerView = helper.recyclerView
        com.drake.brv.utils.e_2.f(recyclerView, false, 15)
        val halt = com.drake.brv.utils.e_2.g(recyclerView, l0_2(2, wake, helper))
        return halt
      }
      5 -> {
        (target as ConversationFragment).clearQuote(argument as String)
      }
      6 -> {
        RegisterActivity.onSignUpSuccess(
          target as RegisterActivity,
          (((argument as UiState<*>) as UiState.Success<*>).data as User),
        )
      }
      7 -> {
        val activity = target as LanguageActivity
        val newValue = argument as Ref.ObjectRef<*>
        // -1 is Activity.RESULT_OK, so the caller receives the chosen language.
        activity.setResult(
          -1,
          Intent().putExtra(
            "language",
            (newValue.element as String?),
          ),
        )
        activity.onBackPressed()
      }
      8 -> {
        val activity = target as TextSizeActivity
        val newValue = argument as Ref.FloatRef
        val user = UserProfileManager.getCurrentUser()
        // With no current user, the size is discarded and the screen still closes.
        if (user != null) {
          user.textSize = newValue.element
          UserProfileManager.activateUser(user)
        }

        activity.onBackPressed()
      }
      9 -> {
        val user = target as User?
        val newValue = argument as EnvConfig?
        user?.also { connectedUser ->
          connectedUser.envReportVersion = newValue?.version ?: 0L
          UserProfileManager.activateUser(connectedUser)
        }
      }
      10 -> {
        val differ = target as MomentsDetailsDiffer
        val item = argument as MomentsRealReplyData
        val navigator = Router.with(differ.activity).host("contact").path("/profile")
        // Opens the profile of the user being replied to, keyed by pubkey.
        navigator.putString("pubkey", item.replyToPubkey).forward()
      }
      11 -> {
        val serialName = target as String
        val serializer = argument as kotlinx.serialization.s_2
        return kotlinx.serialization.descriptors.n_2.d(
          serialName,
          kotlinx.serialization.descriptors.d_2.b_2.a,
          arrayOf<kotlinx.serialization.descriptors.f_2>(),
          kotlinx.serialization.q_2(serializer, 0),
        )
      }
      12 -> {
        val enumSerializer = target as kotlinx.serialization.internal.k0_2
        val x = argument as String
        // The cached descriptor is reused when present. Otherwise one is built with an element for
        // each enum entry name.
        return enumSerializer.b ?: run {
          val serialName = x
          val enumDescriptor =
            kotlinx.serialization.internal.j0_2(
              serialName,
              enumSerializer.a.size,
            )
          val iterator = enumSerializer.a.iterator()

          while (iterator.hasNext()) {
            val entry = iterator.next()
            enumDescriptor.j(
              entry.name,
              false,
            )
          }
          enumDescriptor
        }
      }
      13 -> {
        val serialName = target as String
        val serializer = argument as kotlinx.serialization.internal.y1_2
        return kotlinx.serialization.descriptors.n_2.d(
          serialName,
          kotlinx.serialization.descriptors.p_2.d_2.a,
          arrayOf<kotlinx.serialization.descriptors.f_2>(),
          kotlinx.serialization.descriptors.g_2(serializer, 1),
        )
      }
      14 -> {
        val descriptor = target as kotlinx.serialization.descriptors.f_2
        val json = argument as kotlinx.serialization.json.c_2
        val buckets = LinkedHashMap<Any, MutableList<Any>>()
        kotlinx.serialization.json.internal.p0_2.e(descriptor, json)
        val elementCount = descriptor.d()
        for (index in 0..<elementCount) {
          val annotations = descriptor.f(index) as Iterable<Any>
          val annotation = ArrayList<Any?>()

          for (item in annotations) {
            if (item is kotlinx.serialization.json.z_2) {
              annotation.add(item)
            }
          }

          val it = annotation.l0()
        }

        return if (buckets.isEmpty()) kotlin.collections.i2_2.b() else buckets
      }
      15 -> {
        val value = target as ContactRelationshipRepo
        val x = argument as Expression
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
        val identify = contact.pubkey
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
      17 -> {
        val repo = target as ContactRepo
        val pubkey = argument as String
        // The row is removed from the database, from the dao, and from the search index, in that
        // order.
        DatabaseManager.getDatabase().J("contact", DBContact.pubkey.s(15, pubkey))
        val contact = Contact()
        contact.pubkey = pubkey
        repo.dao.delete(contact)
        val searchTask = androidx.core.telecom.n_2(pubkey, null, SearchContactRepo, 1)
        SearchRepoHolder.searchContactRepo.submit(searchTask)
      }
      18 -> {
        val list = target as List<*>
        val repo = argument as ConversationRepo
        RepoHolder.dispatcher.dispatch(
          ActionDispatcher(
            TransferLambdaDispatcher(7, list, repo),
            24,
          ),
        )
      }
      19 -> {
        val repo = target as ConversationRoomRepo2
        val data = argument as ConversationRoomMetadata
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
          repo.dataSource.insert(data)
        }
      }
      22 -> {
        val repo = target as DeletedEventRepo
        val id = argument as String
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
      23 -> {
        val repo = target as GroupApplyRepo
        val data = argument as GroupApply
        return DatabaseManager
          .getDatabase()
          .b0(
            DBGroupApply.allBindingFields(),
            "group_apply",
            DBGroupApply
              .pubkey
              .s(
                15,
                data.pubkey,
              ).u(
                DBGroupApply
                  .id
                  .s(
                    15,
                    data.id,
                  ),
                18,
              ),
          ) as GroupApply?
      }
      24 -> {
        val list = target as ArrayList<*>
        val repo = argument as GroupKeyRepo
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
            data.alias = old.alias
            data.nameChangeAt = old.nameChangeAt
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
}
