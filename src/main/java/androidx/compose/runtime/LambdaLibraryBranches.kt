/*
 * Runs one of several library-level lambda bodies chosen by a case index. Each case casts the
 * untyped target and argument to the types it expects, then either returns a value or falls
 * through to Unit. Case 1 walks an androidx.collection scatter set's metadata words, and case 2
 * searches a Compose slot table through readers that are always closed. Case 3 decodes an image
 * with coil and ImageDecoder, case 4 drives BRV scrolling on a RecyclerView, and cases 11 to 14
 * build or inspect kotlinx.serialization descriptors. The cases share no state, and a mismatched
 * argument throws at its cast.
 */
package androidx.compose.runtime

/**
 * Moved out of h0_2, whose callers pass only cases 17 and 23 (and 5 to 10 and 18 are app code kept
 * there): cases 0 to 4 and 11 to 14, written in the renamed names of library internals (androidx.collection
 * scatter sets, the Compose slot table and tooling, coil decoders, BRV scrolling, kotlinx.serialization
 * descriptors), which no served artifact exposes. Not built: it cannot compile, and no caller takes these cases.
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
 * Branches on caseIndex, with each branch casting target and argument itself. Any branch without
 * an explicit return ends at the Unit after the when, and so does an index with no branch.
 */
internal fun runLambdaLibraryBranch(caseIndex: Int, target: Any?, argument: Any?): Any? {
    when (caseIndex) {
      0 -> {
        // The fields a, g and b of the f4_2 argument go to repo.f0 with true as the fourth value,
        // and the case yields Unit whatever f0 returns.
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

        // obj.b supplies the values handed to the holder, and obj.a supplies the metadata words
        // read below.
        val elements = obj.b
        val metadata0 = obj.a
        // Only words 0 through size - 2 are scanned. With 3 metadata words, lastIndex is 1, so
        // words 0 and 1 are read and the final word never is.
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

            // j walks the bytes from lowest to highest, because slot is shifted right by 8 after
            // each one, which keeps byte j in the low position.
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
          // Reaching lastIndex ends the case with Unit, whether or not that word passed the
          // full-slot test.
          if (i == lastIndex) return Unit
        }
      }
      2 -> {
        // Finds the group or slot that holds the argument and collects its information.
        val value = target as androidx.compose.runtime.tooling.i_2
        // value.a supplies the table that is searched, the C flag and the h0() result used at the
        // end.
        val value1 = value.a
        val table = value1.c
        // If the table flag is off or nothing matches, the empty collection is returned.
        var result: Collection<Any?> = kotlin.collections.s1_2.a
        if (value1.C) {
          // This reader serves only the search. A second reader is opened later for collecting,
          // and each try closes its own.
          val reader = table.e()
          var slot: androidx.compose.runtime.tooling.u_2? = null

          try {
            // index.element is the group being examined and advances by one per group, so groups
            // are visited 0, 1, 2 up to table.b - 1.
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
              // For example, if dataStart is 10 and the next record's fifth int is 13, dataCount
              // is 3, and data slots 0, 1 and 2 of this group are compared.
              var dataIndex = 0
              while (dataIndex < dataCount) {
                // Data is read by group and offset within that group, so the stored dataIndex is
                // relative to the group, not an absolute position.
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

          // slot.a is the matching group index and slot.b the data offset, which is null when the
          // group node itself matched.
          if (slot != null) {
            val compositionGroupOf = slot.a
            val slotIndex = slot.b
            // C is checked again before the second reader opens. If it were off here, result would
            // stay the empty collection, and only h0() would be combined with it.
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
        // isSampled is not read here. It is handed to the v_2 callback together with decoderRef
        // and the request.
        val isSampled = argument as Ref.BooleanRef
        val decoderRef =
          Ref.ObjectRef<ImageDecoder?>()
        // source starts as request.a and may be replaced below, and whichever object it ends as is
        // the one closed afterwards.
        var source: coil.decode.y_2 = request.a

        // When the check passes, the source is re-wrapped in a buffered c0_2 before decoding. The
        // finally block then closes that wrapper.
        if (coil.decode.q_2.a(source.m())) {
          // The new source reads its bytes from a p_2 over source.m(), wrapped by okio's q0_2.c,
          // and pairs them with a z_2 built from the request's application context and 1.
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
          // request.b(source) turns the possibly re-wrapped source into the ImageDecoder input,
          // and the drawable is returned straight from the try.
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

          // source is closed after the decoder, whether or not it was re-wrapped.
          source.close()
        }
      }
      4 -> {
        val helper = target as StickyCollapseHelper
        val wake = argument as androidx.fragment.app.v_2
        val recyclerView = helper.recyclerView
        // e_2.f runs on the helper's RecyclerView with false and 15 first. e_2.g then receives an
        // l0_2 built from 2, the argument and the helper, and whatever g returns is the case's
        // result.
        com.drake.brv.utils.e_2.f(recyclerView, false, 15)
        val halt = com.drake.brv.utils.e_2.g(recyclerView, l0_2(2, wake, helper))
        return halt
      }
      11 -> {
        val serialName = target as String
        val serializer = argument as kotlinx.serialization.s_2
        // Builds a descriptor from serialName, the kind object d_2.b_2.a, an empty f_2 array and a
        // q_2 made from the serializer with 0.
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
          // The descriptor is sized to the number of enum entries, so an enum with 3 entries gets
          // capacity 3 and three j calls.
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
          // The built descriptor is returned but not stored into enumSerializer.b here, so a later
          // call with b still null builds a fresh one.
          enumDescriptor
        }
      }
      13 -> {
        val serialName = target as String
        val serializer = argument as kotlinx.serialization.internal.y1_2
        // Same shape as case 11, but with the kind object p_2.d_2.a and a y1_2 serializer wrapped
        // in g_2 with 1.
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
        // p0_2.e runs on the descriptor and json before the element scan, and its result is not
        // kept.
        kotlinx.serialization.json.internal.p0_2.e(descriptor, json)
        val elementCount = descriptor.d()
        // Each element index from 0 to d() - 1 has its annotations filtered down to those of type
        // z_2. An element with none gives an empty list.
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

        // When buckets is empty, the result is i2_2.b() rather than the map itself.
        return if (buckets.isEmpty()) kotlin.collections.i2_2.b() else buckets
      }
    }
    return Unit
}
