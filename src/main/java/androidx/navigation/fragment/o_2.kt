/*
 * Implements one CheckAction callback whose behaviour is chosen by kind. The values first, second
 * and third are cast to types that depend on the branch, and p1 is the object the action works on.
 * Kinds 1 and 2 edit a CreateGroup and return a list holding at most one gift-wrapped group event.
 * Kind 3 opens a file Uri, kind 5 hands a RaldeNixBridge result to the main thread, and any other
 * kind binds one search result row. Each branch assumes the caller paired kind with matching
 * arguments, since a mismatch throws ClassCastException; only kinds 1 and 2 return a list, and the
 * rest return Unit.
 */
package androidx.navigation.fragment

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import functions.CheckAction

import basebinding.RecyclerItemResultNoBinding


import app.image.DispatchTask
import app.image.TaskRunnable

import com.bW9zYXZpMTYy.android_20260217205401.R

import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.home.conversation.ConversationFileActivity
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.office_account.web.RaldeNixBridge
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.BurnData
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.nostr.model.GroupNotice
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.sdk.util.toJson
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.search.model.MoreItem
import com.belvivia.moss.search.model.RoomItem
import com.belvivia.moss.search.model.SearchItem
import com.belvivia.moss.search.model.TitleItem
import com.belvivia.moss.wallet.red_packet.PacketHistoryActivity
import com.xiaojinzi.component.bean.ActivityResult

import app.search.contact.SearchContactPicker

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import profile.ProfileSelection

import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMessageExtensionRepo

import searchbinding.ResultContactBinding
import searchbinding.ResultDividerBinding
import searchbinding.ResultRoomBinding
import searchbinding.ResultSearchContactBinding
import searchbinding.ResultTitleBinding

/**
 * Holds three untyped values and a kind selector with no checks at construction, so each field's
 * real type is fixed only by the branch that reads it. For example, kind 2 needs a GroupNotice, a
 * String text and a String group uuid.
 */
class o_2(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : CheckAction {
    /**
     * Dispatches on kind, and p1 is cast to a CreateGroup, View, BridgeResult or BindingViewHolder
     * depending on the branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                // In kind 1, first is the new picture and second the new name, either of which may
                // be null, and third is the group uuid used to find the group key.
                val field1 = first as String?
                val field2 = second as String?
                val field3 = third as String
                // The group is edited in place, so its new picture and name reach the caller
                // through this object, not through the returned list.
                val receiver1 = p1 as CreateGroup

                // Collects the gift wrap to send, and stays empty when the name is unchanged or
                // when no group key, group pubkey or current user exists.
                val resultJsonString = mutableListOf<Any>()
                // A null or empty picture leaves the existing picture as it is, so a rename alone
                // does not touch the image.
                if (field1 != null && field1.isNotEmpty()) {
                    receiver1.picture = field1
                }

                // A rename notification is built only when the name actually changes. With name
                // "A" and field2 "A" it is skipped, while a null field2 against a non-empty name
                // stores an empty name and still notifies with renameTo null.
                if (receiver1.name != field2) {
                    receiver1.name = field2.orEmpty()

                    // If the key is missing or has no pubkey, the branch ends with the picture and
                    // name already changed on receiver1 but nothing to send.
                    val groupKey = GroupKeyRepo.instance.findByUuid(field3)
                    groupKey?.apply {
                        pubkey?.let {
                            val currentUserModel = UserManager.getCurrentUser()
                            currentUserModel?.apply {
                                // The current user's pubkey and secret key sign the rumor, and
                                // that user's showName goes into the notification info.
                                val user = Keys(pubkey, secretKey)
                                val rumorEvent = Event.createGroupMessage(
                                    field3,
                                    it,
                                    MessageType.GROUP_NOTIFICATION,
                                    GroupNotification(GroupNotificationType.RENAME.value, GroupNotificationInfo(showName = showName, renameTo = field2)).toJson(),
                                    user
                                )
                                // The rumor is wrapped for the group pubkey, and only the wrapper
                                // is added to the result.
                                val giftWarp = Event.createGiftWarp(it, rumorEvent)
                                resultJsonString.add(giftWarp)
                            }
                        }
                    }
                }

                // Returns either no wrapper or one, so callers must handle the empty list.
                return resultJsonString
            }
            2 -> {
                // In kind 2, first is the new notice, second the announcement text and third the
                // group uuid.
                val field1 = first as GroupNotice
                val field2 = second as String
                val field3 = third as String
                val receiver1 = p1 as CreateGroup

                var resultJsonString = mutableListOf<Any>()
                // The notice is stored on receiver1 before any check, so it changes even when no
                // message is sent, for example when the text is empty or no user is signed in.
                receiver1.notice = field1.toJson()

                val currentUserModel = UserManager.getCurrentUser()
                currentUserModel?.let {
                    // Empty announcement text skips the message entirely and leaves the result
                    // list empty.
                    if (field2.isNotEmpty()) {
                        val user = Keys(it.pubkey, it.secretKey)
                        val groupKey = GroupKeyRepo.instance.findByUuid(field3)

                        groupKey?.pubkey?.let {
                            // Burn settings come from the room's barTTL. A value of 30 gives
                            // BurnData(30), while 0, a negative value, missing metadata or a
                            // missing barTTL give null.
                            val buildSetting = ConversationRoomRepo2.instance.queryMetadata(field3)?.barTTL?.let { if (it > 0) BurnData(it) else null }
                            // The text is prefixed with the localized notice tag in brackets and a
                            // newline. The returned triple's second item is the rumor, and its
                            // first and third items feed createGiftWarp.
                            val partialResult = Event.createGroupMessageByOriginEvent(field3, it, MessageType.TEXT, "[${R.string.message_tag_alarm_group_notice.getStr()}]\n$field2", user, null, buildSetting)

                            // A fresh key pair is generated for each message's wrapper, and its
                            // private key is stored with the extension below.
                            val generateKeys = KeyUtils.generateKeys()
                            val rumorEvent = partialResult.second

                            val giftWrapper = Event.createGiftWarp(it, partialResult.first, partialResult.third, generateKeys, buildSetting)
                            // The extension links the rumor id, the wrapper id and the wrapper's
                            // private key, and it is saved before the wrapper is returned.
                            GroupMessageExtensionRepo.instance.saveExtension(GroupMessageExtension().apply {
                                rumorId = rumorEvent.id
                                giftWrapperId = giftWrapper.id
                                wrapperPrivateKey = generateKeys.privkey
                            })
                            // Registers the wrapper and its rumor in the shared groupJobs store,
                            // keyed by the wrapper event, before the list is returned.
                            SubscriptionManager.groupJobs[giftWrapper] = rumorEvent

                            // Replaces the empty list with one holding just the wrapper.
                            resultJsonString = mutableListOf(giftWrapper)
                        }
                    }
                }
                return resultJsonString
            }
            3 -> {
                // In kind 3, first is the activity that launches the viewer, second the file Uri
                // and third a Ref holding the MIME type.
                val field1 = first as ConversationFileActivity
                val field2 = second as Uri
                val field3 = third as Ref.ObjectRef<*>
                val receiver1 = p1 as View

                // The element is read when the action runs, not when it was created. This cast
                // sits outside the try below, so only failures from startActivity are caught.
                val type = field3.element as String
                // Sets the data and type together and grants read permission, so the chosen app
                // can read a content Uri it does not own.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(field2, type)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                try {
                    // The intent is wrapped in a chooser. If the launch throws, the stack trace is
                    // printed and invoke still returns Unit.
                    field1.startActivity(Intent.createChooser(intent, null))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> {
                // In kind 5, first holds the request parameters with the success and fail entries,
                // second is passed on as actionFlags, and third is the bridge the reply goes
                // through.
                val params = first as JSONObject
                val actionFlags = second as String
                val field3 = third as RaldeNixBridge
                val receiver1 = p1 as RaldeNixBridge.BridgeResult
                when (receiver1) {
                    is RaldeNixBridge.BridgeResult.Success -> {
                        val success = params.optString("success")
                        // Posting to the main looper makes the DispatchTask run on the main
                        // thread, whatever thread delivered the result. It receives the success
                        // entry, the result, actionFlags and the bridge.
                        success?.let { Handler(Looper.getMainLooper()).post(DispatchTask(it, receiver1, actionFlags, field3)) }?:
                        L.e("错误: 无效的成功回调: ${params.optString("success")}")
                    }
                    is RaldeNixBridge.BridgeResult.Failure -> {
                        // The failure is reduced to a JSON object holding the exception's message
                        // and code.
                        val errorJson = JSONObject().apply {
                            put("message", receiver1.exception.message)
                            put("errorCode", receiver1.exception.code)
                        }
                        val fail = params.optString("fail")
                        // The error JSON, actionFlags and bridge go to a TaskRunnable posted on
                        // the main looper, as on the success path.
                        fail?.let { Handler(Looper.getMainLooper()).post(TaskRunnable(errorJson, actionFlags, field3, 12)) }?:
                        L.e("错误: 无效的失败回调: ${params.optString("fail")}")
                    }
                }
            }
            else -> {
                // Any other kind binds a search result row. Here first is the picker supplying
                // spacing sizes, second an optional mode string, third the search activity and p1
                // the view holder.
                val field1 = first as SearchContactPicker
                val smallSpacing = field1.smallSpacing
                val largeSpacing = field1.largeSpacing
                val field2 = second as String?
                val field3 = third as SearchActivity
                val receiver1 = p1 as BindingAdapter.BindingViewHolder

                val universalAliasId = R.string.universal_alias
                val universalGroupMemberId = R.string.universal_group_member
                val searchChatHistoryMessageCountId = R.string.search_chat_history_message_count
                val context = receiver1.context
                val itemView = receiver1.itemView
                // The model's type picks the row binding. A model of none of the listed types
                // leaves the row untouched.
                val model = receiver1.getModel<Any?>()
                // Row bindings are created once through their static "a" factory, found by reflection, and cached on the holder
                when (model) {
                    is TitleItem -> {
                        // Title rows get the placeholder colour, the picker's large horizontal
                        // padding and its small vertical padding.
                        val binding = if (receiver1.viewBinding == null) (ResultTitleBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultTitleBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultTitleBinding
                        binding.tvTitle.apply {
                            this.text = model.title.getStr()
                            this.setTextColor(context.getColor(R.color.text_color_placeholder))
                            this.setPadding(largeSpacing, smallSpacing, largeSpacing, smallSpacing)
                        }
                    }
                    is SearchConversionResultDto -> {
                        val binding = if (receiver1.viewBinding == null) (ResultContactBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultContactBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultContactBinding
                        val imgAvatar = binding.imgAvatar
                        val tvTime = binding.tvTime
                        val tvDesc = binding.tvDesc

                        // Private group rooms load the group image, and all other rooms load an
                        // avatar from pubkey and picture with defaults.
                        if (model.roomType == ConversationRoomType.PRIVATE_GROUP.value) {
                            ImageUtils.loadGroupImage(imgAvatar, model.picture)
                        }
                        else {
                            ImageUtils.loadImageWithDefaults(imgAvatar, model.pubkey, model.picture)
                        }
                        binding.tvName.text = model.showName
                        // When more than one message matched, the row shows a count and hides the
                        // time view. A count of 5 gives "5" plus the label, and 1500 is capped as
                        // "999+" plus the label.
                        if (model.count > 1) {
                            tvDesc.text = if (model.count > 999) "999+ ${searchChatHistoryMessageCountId.getStr()}" else "${model.count} ${searchChatHistoryMessageCountId.getStr()}"
                            ImageUtils.hide(tvTime)
                        } else {
                            // With one match or none, the time is shown and the description
                            // becomes that message's preview.
                            ImageUtils.show(tvTime)
                            tvTime.text = TimeUtils.conversationRoomTime(model.createdAt)

                            // A contact card message is shown as a bracketed tag; every other type
                            // uses its plaintext, which is parsed as HTML below.
                            val msg = if(model.msgType == MessageType.CONTACT_CARD.value) "[${R.string.message_tag_contact.getStr()}]" else model.plaintext
                            // When the preview is null or empty, tvDesc is not assigned here but
                            // is still shown below.
                            if (msg.isNullOrEmpty().not()) {
                                tvDesc.text = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
                            }
                        }
                        ImageUtils.show(tvDesc)
                        tvDesc.setTextColor(context.getColor(R.color.text_color_placeholder))
                    }
                    is GroupContactItemDto -> {
                        val binding = if (receiver1.viewBinding == null) (ResultContactBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultContactBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultContactBinding
                        val tvName = binding.tvName
                        val tvDesc = binding.tvDesc
                        val imgAvatar = binding.imgAvatar

                        ImageUtils.loadGroupImage(imgAvatar, model.picture)
                        // Names are parsed as HTML so that any markup in them renders as styled
                        // text, and a null name clears the view.
                        if (model.name != null) tvName.text = Html.fromHtml(model.name, Html.FROM_HTML_MODE_LEGACY)
                        else tvName.text = ""
                        // Takes the first non-empty value of groupAlias, alias and displayName;
                        // for example, groupAlias "" and alias "Bo" give "Bo".
                        val alias = model.groupAlias.takeIf { !it.isNullOrEmpty() } ?: model.alias.takeIf { !it.isNullOrEmpty() } ?: model.displayName
                        // With no usable alias the description is hidden. Otherwise it shows the
                        // group member label, a colon and the alias.
                        if (alias.isNullOrEmpty().not()) {
                            tvDesc.text = Html.fromHtml("${universalGroupMemberId.getStr()}: $alias", Html.FROM_HTML_MODE_LEGACY)
                            ImageUtils.show(tvDesc)
                        }
                        else ImageUtils.hide(tvDesc)

                        ImageUtils.hide(binding.tvTime)
                        tvDesc.setTextColor(context.getColor(R.color.text_color_primary))
                    }
                    is ContactItemDto -> {
                        val binding = if (receiver1.viewBinding == null) (ResultContactBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultContactBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultContactBinding
                        val tvName = binding.tvName
                        val tvDesc = binding.tvDesc
                        val imgAvatar = binding.imgAvatar
                        ImageUtils.loadImageWithDefaults(imgAvatar, model.pubkey, model.picture)

                        if (model.name != null) tvName.text = Html.fromHtml(model.name, Html.FROM_HTML_MODE_LEGACY)
                        else tvName.text = ""
                        // For contacts, the label depends on type: group-type contacts get the
                        // group member label and others the alias label, each followed by the
                        // alias.
                        if (model.alias.isNullOrEmpty()) ImageUtils.hide(tvDesc)
                        else {
                            ImageUtils.show(tvDesc)
                            if (model.type == FriendType.GROUP.value) {
                                tvDesc.text = Html.fromHtml("${universalGroupMemberId.getStr()}: ${model.alias}", Html.FROM_HTML_MODE_LEGACY)
                            }
                            else tvDesc.text = Html.fromHtml("${universalAliasId.getStr()}: ${model.alias}", Html.FROM_HTML_MODE_LEGACY)
                        }
                        ImageUtils.hide(binding.tvTime)
                        tvDesc.setTextColor(context.getColor(R.color.text_color_primary))
                    }
                    is GroupMetadataDto -> {
                        val binding = if (receiver1.viewBinding == null) (ResultContactBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultContactBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultContactBinding
                        val tvName = binding.tvName
                        val imgAvatar = binding.imgAvatar

                        // Group metadata rows pass no pubkey, so the avatar comes from the picture
                        // and defaults only.
                        ImageUtils.loadImageWithDefaults(imgAvatar, null, model.picture)

                        if (model.name != null) tvName.text = Html.fromHtml(model.name, Html.FROM_HTML_MODE_LEGACY)
                        else tvName.text = ""
                        ImageUtils.hide(binding.tvTime)
                    }
                    is GroupMemberDto -> {
                        val binding = if (receiver1.viewBinding == null) (ResultContactBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultContactBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultContactBinding
                        val itemRoot = binding.rootView
                        val tvName = binding.tvName
                        val tvNickname = binding.tvDesc
                        val imgAvatar = binding.imgAvatar
                        ImageUtils.loadImageWithDefaults(imgAvatar, null, model.picture)

                        if (model.name != null) tvName.text = Html.fromHtml(model.name, Html.FROM_HTML_MODE_LEGACY)
                        else tvName.text = ""
                        // The alias line shows nameLatin, and it is cleared and hidden when
                        // nameLatin is null or empty.
                        if (model.nameLatin.isNullOrEmpty()) {
                            tvNickname.text = ""
                            ImageUtils.hide(tvNickname)
                        }
                        else {
                            tvNickname.text = Html.fromHtml("${universalAliasId.getStr()}：${model.nameLatin ?: ""}", Html.FROM_HTML_MODE_LEGACY)
                            ImageUtils.show(tvNickname)
                        }
                        ImageUtils.hide(binding.tvTime)
                        // In the group_member_mention mode, or when the activity's selectAction is
                        // wallet_group_transfer, the current user's own row is dimmed to 0.6
                        // alpha. Every other row is set back to 1, because holders are reused
                        // across rows.
                        if ((field2 == "group_member_mention" || field3.selectAction == "wallet_group_transfer")
                            && (model.pubkey == UserManager.getCurrentUser()?.pubkey)) {
                            itemRoot.alpha = .6f
                        }
                        else {
                            itemRoot.alpha = 1f
                        }
                    }
                    is Divider -> {
                        val binding = if (receiver1.viewBinding == null) (ResultDividerBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultDividerBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultDividerBinding
                        val itemRoot = binding.rootView
                        // Dividers with start 2 use the middle divider drawable and the picker's
                        // dividerHeight. Any other start value gives a gap of mediumSpacing height
                        // in the page background colour.
                        if (model.start == 2) {
                            itemRoot.setBackgroundResource(R.drawable.bg_middle_divider)
                            // The layoutParams are assigned back after the height changes, so the
                            // view requests a new layout.
                            itemRoot.layoutParams = itemRoot.layoutParams.apply { height = field1.dividerHeight }
                        }
                        else {
                            itemRoot.layoutParams = itemRoot.layoutParams.apply { height = field1.mediumSpacing }
                            itemRoot.setBackgroundResource(R.color.bg_color_page)
                        }
                    }
                    is MoreItem -> {
                        // More rows reuse the title binding with the same padding but a different
                        // text colour.
                        val binding = if (receiver1.viewBinding == null) (ResultTitleBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultTitleBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultTitleBinding
                        binding.tvTitle.apply {
                            this.text = model.title.getStr()
                            this.setPadding(largeSpacing, smallSpacing, largeSpacing, smallSpacing)
                            this.setTextColor(context.getColor(R.color.friend_color3))
                        }
                    }
                    is SearchItem -> {
                        val binding = if (receiver1.viewBinding == null) (ResultSearchContactBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultSearchContactBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultSearchContactBinding
                        // Shows the entered pubkey in quotes inside the localized no-result
                        // prompt, with an empty third argument.
                        binding.searchContactView.setItemData(R.drawable.ic_search_contact, "${R.string.search_no_result_search_pubkey.getStr()} \"${model.pubkey}\"", "")
                    }
                    is EmptyItem -> {
                        val binding = if (receiver1.viewBinding == null) (RecyclerItemResultNoBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as RecyclerItemResultNoBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as RecyclerItemResultNoBinding
                        // Shows the fixed no-result tip.
                        binding.noResultView.setTip(R.string.search_no_result)
                    }
                    is RoomItem -> {
                        val binding = if (receiver1.viewBinding == null) (ResultRoomBinding::class.java.getMethod("a", View::class.java).invoke(null, itemView) as ResultRoomBinding).also { receiver1.viewBinding = it } else receiver1.viewBinding as ResultRoomBinding
                        // Room rows show the room name and load the room avatar as a group image.
                        binding.tvName.apply { this.text = model.name }
                        ImageUtils.loadGroupImage(binding.imgAvatar, model.avatar)
                    }
                }
            }
        }
        // Kinds 3 and 5 and every row binding end here, while kinds 1 and 2 have already returned
        // their lists.
        return Unit
    }

}
