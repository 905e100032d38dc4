/*
 * Runs one of 29 numbered single-argument callback bodies, picked by the integer kind, so one
 * class can act as the callback object for many call sites. These include compose state, a
 * Bluetooth device lookup, navigation, image loading, chat screens, login, uploads, moments and
 * wallet screens. Each instance captures two values, target and argument, when it is built. invoke
 * casts them, plus the runtime receiver, to the types its branch expects and runs that branch.
 * Kinds 0 through 28 are matched explicitly, and any other kind falls through to the
 * user-agreement submit branch. Pairing a kind with captured values of the wrong types fails with
 * a ClassCastException at that branch's first cast.
 */
package androidx.compose.runtime

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.graphics.PorterDuff
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.belvivia.moss.base.model.ConversationSticky
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.model.MomentsSquareConfig
import com.belvivia.moss.base.model.OfficialAccountsUnreadData
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.ActivityUtils
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.ImageLoadStateListener
import com.belvivia.moss.base.util.UiModeHelper
import com.belvivia.moss.base.util.cornerRadius
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadAvatar
import com.belvivia.moss.base.util.loadImageWithDefaults
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.base.util.show
import com.belvivia.moss.call.group.IncomingCallFragment
import com.belvivia.moss.call.group.OutgoingCallFragment
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.group.GroupInfoActivity
import com.belvivia.moss.home.adapter.ConversationMessageAdapter
import com.belvivia.moss.home.adapter.OfficialAccountsUnreadDataType
import com.belvivia.moss.home.adapter.StickyCollapseHelper
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.conversation.ConversationTextPreviewActivity
import com.belvivia.moss.home.conversation.MessageResendDialog
import com.belvivia.moss.home.model.ConversationRoomItemVO
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.home.model.GroupNotificationConversationMessage
import com.belvivia.moss.home.model.RoomCallState
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.home.util.DraftStore
import com.belvivia.moss.login.LoginActivity
import com.belvivia.moss.media_preview.MediaPreviewFragment
import com.belvivia.moss.media_preview.uploader.UploadStatus
import com.belvivia.moss.media_preview.uploader.UploadTask
import com.belvivia.moss.moments.ui.moments.create.CreateMomentsModeFragment
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import com.belvivia.moss.my.settings.SwitchAccountActivity
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.sdk.cache.ContentCache
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.CreateGroupCall
import com.belvivia.moss.sdk.model.res.FileUploadRes
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.detail.CurrencyWalletActivity
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.red_packet.PacketDetailActivity
import com.belvivia.moss.wallet.settings.auth.UserAgreementActivity
import com.belvivia.moss.wallet.settings.auth.UserAgreementFragment
import com.belvivia.moss.wallet.settings.auth.vm.UserAgreementVM
import com.belvivia.moss.wallet.transaction.TransactionsActivity
import com.xiaojinzi.component.bean.ActivityResult
import da.LinkOpener
import g6.ChatFormatter
import java.util.concurrent.CancellationException
import app.binding.contact.GroupInfoBinding
import kotlin.jvm.internal.Ref
import m8.WebViewBinding
import o8.AppContext
import r5.RoundedCornersTransformation
import r5.Transformation
import app.binding.ConversationBinding
import app.binding.ConversationStateBinding
import app.binding.RecyclerItemHomeConversationRoomBinding
import app.binding.RecyclerItemHomeDividerBinding
import app.binding.RecyclerItemHomeHeadBinding
import app.binding.RecyclerItemHomeStickyBinding
import rf.CheckAction
import unnamed.LambdaGroup
import z7.MediaPreviewBinding

// Runs one of several callback bodies, chosen by [kind], with [target] and [argument] as the captured values.
class a6_2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : CheckAction {
    /**
     * Returns the branch's value. Kind 2 returns a Bluetooth device or null, kind 4 returns a
     * back-stack entry or null, and kind 12 returns the result of ChatFormatter.setSpan. Every
     * other branch returns Unit. Several casts name generic types such as Ref.ObjectRef<String>
     * and List<*>, whose type arguments are erased at runtime, so those casts are unchecked and
     * the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {
        // kind is never range-checked. Each branch ends in an expression so the when can serve as
        // the return value.
        return when (kind) {
            0 -> {
                // Kind 0 passes the receiver first to state.q. It then passes it to callback.d,
                // but only when a callback was captured.
                val state = target as m1_2
                val callback = argument as androidx.collection.z2_2?
                state.q(receiver)
                callback?.d(receiver)
                Unit
            }
            // Kind 1 records why something shut down. The captured failure is the cause, and the
            // receiver is a second Throwable that may be attached to it.
            1 -> {
                val active = target as b6_2
                val failure = argument as Throwable?
                val other = receiver as Throwable?
                synchronized(active.b) {
                    // The receiver is attached only when both Throwables exist. A
                    // CancellationException receiver is dropped rather than attached. For example,
                    // failure IOException with receiver IllegalStateException adds the
                    // IllegalStateException to the IOException's suppressed list, while receiver
                    // CancellationException adds nothing.
                    if (failure != null) {
                        if (other != null) {
                            val suppressed = if (other is CancellationException) null else other
                            suppressed?.let(failure::addSuppressed)
                        }
                    }
                    // The failure is stored even when it is null, so a shutdown without a cause is
                    // a valid outcome of this branch.
                    active.d = failure
                    active.u.setValue(b6_2.e_2.ShutDown)
                }
                Unit
            }
            2 -> {
                // Kind 2 finds a bonded device whose name equals endpoint.a.
                val ctx = target as androidx.core.telecom.internal.w1_2
                val adapter = argument as BluetoothAdapter
                val endpoint = receiver as androidx.core.telecom.d_2
                val app = ctx.a
                // When this check on the app value returns false, the adapter is never queried and
                // the branch yields null.
                if (androidx.core.telecom.internal.utils.d_2.c_2.f(app)) {
                    // firstOrNull returns the first match in the bonded set's iteration order, so
                    // if two bonded devices share the name, only one is returned. No match gives
                    // null, and a device with a null name never matches.
                    adapter.bondedDevices.firstOrNull { d -> d.name == endpoint.a }
                } else {
                    null
                }
            }
            3 -> {
                // Kind 3 fills in navigation options for the captured destination, using the
                // back-stack value taken from the captured argument.
                val destination = target as androidx.navigation.j1_2
                val stackValue = (argument as androidx.navigation.q0_2).b
                val options = receiver as androidx.navigation.w2_2
                val builder = options.a
                // The four builder fields are reset to 0, 0, -1 and -1 before any other step,
                // replacing whatever the builder held.
                builder.f = 0
                builder.g = 0
                builder.h = -1
                builder.i = -1
                // Both conditions must hold before options.d and options.e are set: destination is
                // an o1_2, and no value from j1_2.b_2.b(destination) equals stackValue.f()?.c.
                // Otherwise those two fields keep their earlier values. When f() returns null, the
                // comparison is against null.
                if (
                    destination is androidx.navigation.o1_2 &&
                        androidx.navigation.j1_2.b_2.b(destination).none { it == stackValue.f()?.c }
                ) {
                    // The value is read from the element the sequence helpers produce from
                    // stackValue.g() with LambdaGroup(15). That element is cast to j1_2, so a
                    // different element type throws here.
                    options.d =
                        (kotlin.sequences.w_2.o(
                            kotlin.sequences.w_2.l(stackValue.g(), LambdaGroup(15))
                        ) as androidx.navigation.j1_2).b.e
                    // e is switched on only in the same case that sets d.
                    options.e = true
                }
                Unit
            }
            4 -> {
                // Kind 4 maps a back-stack entry through the captured route graph.
                val routeGraph = target as androidx.navigation.g3_2
                val builder = argument as androidx.navigation.u2_2?
                val entry = receiver as androidx.navigation.m0_2
                // arguments.a() is read again when a new entry is built, instead of reusing the
                // value passed to routeGraph.c.
                val arguments = entry.h
                val destination = entry.b
                // An entry without a destination yields null, and so does a null result from
                // routeGraph.c.
                if (destination != null) {
                    val route = routeGraph.c(destination, arguments.a(), builder)
                    if (route != null) {
                        // Reuse is decided by equality, not identity. An equal destination returns
                        // the original entry object, while a different route gets a fresh entry
                        // built through routeGraph.b().a with arguments shaped by route.b.
                        if (route == destination) {
                            entry
                        } else {
                            routeGraph.b().a(route, route.b(arguments.a()))
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            5 -> {
                // Kind 5 handles a boolean result for the captured activity.
                val activity = target as Activity
                val callback = argument as CheckAction?
                val launched = receiver as Boolean
                // Only true opens the app settings screen. The optional callback then receives the
                // same boolean whether it is true or false, after the settings screen has been
                // started.
                if (launched) {
                    ActivityUtils.openAppSettings(activity)
                }
                callback?.invoke(launched)
                Unit
            }
            6 -> {
                // Kind 6 configures a Coil image request builder for the captured ImageView.
                val view = target as ImageView
                val loadState = argument as CheckAction?
                val request = receiver as coil.request.r_2.a_2
                // Requests the video frame at 1,000,000 microseconds, one second into a video. The
                // require check below cannot fail for this constant.
                val frameMicros = 1000 * 1000L
                require(frameMicros >= 0L) { "frameMicros must be >= 0." }
                // A parameters object is created only when request.q is null, and it is written
                // back so the put below lands on the request's own parameters.
                val parameters = request.q ?: coil.request.x_2.a_2().also { request.q = it }
                // The value pairs the number with its string form, 1000000 and "1000000", under
                // Coil's video frame key.
                parameters.a.put(
                    "coil#video_frame_micros",
                    coil.request.x_2.c_2(frameMicros, frameMicros.toString()),
                )
                // All four corners use the same cornerRadius value, read each time the branch
                // runs.
                val radius = cornerRadius
                // Assigning request.h replaces whatever list it held, so only this rounded-corners
                // transformation remains on the builder.
                request.h =
                    coil.util.c_2.a(
                        kotlin.collections.p_2.c0(
                            arrayOf<Transformation>(RoundedCornersTransformation(radius, radius, radius, radius))
                        )
                    )
                // The listener receives the same view in all four view positions, plus the
                // optional load-state callback. Assigning request.e replaces any listener set
                // there before.
                request.e =
                    ImageLoadStateListener(
                        view,
                        view,
                        view,
                        view,
                        loadState,
                    )
                Unit
            }
            7 -> {
                // Kind 7 forwards the created group call to the incoming-call handler. The
                // ObjectRef gives the caller and the handler one shared mutable slot.
                IncomingCallFragment.onGroupCallCreated(
                    target as IncomingCallFragment,
                    argument as Ref.ObjectRef<*>,
                    receiver as CreateGroupCall,
                )
                Unit
            }
            8 -> {
                // Kind 8 does the same for outgoing calls, but the captured extra value is a plain
                // String.
                OutgoingCallFragment.onGroupCallCreated(
                    target as OutgoingCallFragment,
                    argument as String,
                    receiver as CreateGroupCall,
                )
                Unit
            }
            9 -> {
                // Kind 9 forwards a click on the receiver view to the profile handler, along with
                // the shared ObjectRef.
                ProfileActivity.onViewClicked(
                    target as ProfileActivity,
                    argument as Ref.ObjectRef<*>,
                    receiver as View,
                )
                Unit
            }
            10 -> {
                // Kind 10 shows the group name from the captured metadata and ignores the
                // receiver. When either the metadata or its name is null, TextView shows empty
                // text.
                val activity = target as GroupInfoActivity
                val metadata = argument as GroupMetadata?
                (activity.binding() as GroupInfoBinding).tvGroupName.text = metadata?.getName()
                Unit
            }
            11 -> {
                // Kind 11 delegates item binding for the receiver holder to the adapter's static
                // bindItem.
                ConversationMessageAdapter.bindItem(
                    target as BindingAdapter,
                    argument as ConversationMessageAdapter,
                    receiver as BindingAdapter.BindingViewHolder,
                )
                Unit
            }
            12 -> {
                // Kind 12 builds a span for the notice's target name and ignores the receiver. An
                // empty string stands in when the name is null. Unlike most branches, it returns
                // the setSpan result instead of Unit.
                val notice = target as GroupNotificationConversationMessage
                val binding = argument as ConversationStateBinding
                // The span color is text_color_placeholder, read from the resources of the
                // binding's root view.
                ChatFormatter.setSpan(
                    SpannableString(notice.getGroup().getInfo().getToName() ?: ""),
                    com.drake.spannable.span.g_2(
                        binding.root.resources.getColor(R.color.text_color_placeholder),
                        null,
                        6,
                    ),
                )
            }
            13 -> {
                // Kind 13 hands work for the captured file message to the UI thread. runOnUiThread
                // runs the runnable at once when already on that thread and posts it otherwise.
                // The receiver is not used.
                val adapter = target as ConversationMessageAdapter
                val message = argument as FileConversationMessage
                adapter.activity.runOnUiThread(androidx.camera.core.impl.utils.s_2(26, adapter, message))
                Unit
            }
            14 -> {
                // Kind 14 binds one home-list row. Which binding to use depends on the model type
                // that holder.w() returns.
                val activity = target as androidx.fragment.app.v_2
                val helper = argument as StickyCollapseHelper
                val holder = receiver as BindingAdapter.BindingViewHolder
                val itemView = holder.a
                val item = holder.w()
                // Items of any type not listed below fall through with nothing bound.
                when (item) {
                    is HeaderItem -> {
                        val cached = holder.x
                        val binding: RecyclerItemHomeHeadBinding
                        // The first bind calls the binding class's static a(View) by reflection
                        // and caches the result in holder.x, and later binds reuse it. A holder
                        // must keep one item type, because casting a cached binding of another
                        // class throws.
                        if (cached == null) {
                            binding = RecyclerItemHomeHeadBinding::class.java
                                .getMethod("a", View::class.java)
                                .invoke(null, itemView) as RecyclerItemHomeHeadBinding
                            holder.x = binding
                        } else {
                            binding = cached as RecyclerItemHomeHeadBinding
                        }
                        // The header model's name is used as the search field's hint.
                        binding.etSearch.setHint(item.getName())
                    }
                    is ConversationRoomItemVO -> {
                        val cached = holder.x
                        val binding: RecyclerItemHomeConversationRoomBinding
                        if (cached == null) {
                            binding = RecyclerItemHomeConversationRoomBinding::class.java
                                .getMethod("a", View::class.java)
                                .invoke(null, itemView) as RecyclerItemHomeConversationRoomBinding
                            holder.x = binding
                        } else {
                            binding = cached as RecyclerItemHomeConversationRoomBinding
                        }

                        val tvRoomName = binding.tvRoomName
                        val conversationItem = binding.conversationItem
                        val tvContent = binding.tvContent
                        val ivAvatar = binding.ivAvatar
                        val callState = binding.ivCallState
                        val tvTag = binding.sendState
                        val tvBadge = binding.tvBadge

                        // Comparing with true makes a null sticky flag count as not sticky.
                        if (item.getDto().isSticky() == true) {
                            conversationItem.setBackgroundResource(R.drawable.bg_conversation_sticky)
                        } else {
                            conversationItem.setBackgroundResource(R.drawable.bg_container)
                        }

                        // Private groups load the room avatar, and official accounts always show
                        // the bundled icon with no URL. Every other room type passes its pubkey
                        // and avatar to loadImageWithDefaults.
                        when (item.getDto().getChatType()) {
                            ConversationRoomType.PRIVATE_GROUP.value -> {
                                ivAvatar.loadAvatar(item.getDto().getUserAvatar())
                            }
                            ConversationRoomType.OFFICE_ACCOUNT.value -> {
                                ivAvatar.loadImageWithDefaults(
                                    null,
                                    R.drawable.ic_office_account
                                )
                            }
                            else -> {
                                ivAvatar.loadImageWithDefaults(
                                    item.getDto().getPubkey(),
                                    item.getDto().getUserAvatar()
                                )
                            }
                        }

                        // Preview text: tagged notices first, then a pending draft, else the last message and its send state.
                        val dto = item.getDto()
                        val id = dto.getId()
                        // The draft store is searched by room id on every bind, and the first
                        // draft found for this room is used.
                        val draft = DraftStore.drafts.list().firstOrNull { it.getRoomId() == id }
                        // Only the final else branch changes the state. Tagged previews and draft
                        // previews therefore always count as sent, and the send-state icon stays
                        // hidden for them.
                        var state = MessageSendState.SUCCESS
                        val sequence: CharSequence
                        // The tag checks run in fixed order: transfer, join request, mention,
                        // group notice, then draft. A room that is both mentioned and holding a
                        // draft shows only the mention tag. Each tag comes from a string resource
                        // with the "[" and ']' arguments and is colored error_6. Only the transfer
                        // preview passes true to lastMessageText.
                        if (dto.isTrans()) {
                            sequence = ChatFormatter.addSpan(
                                ChatFormatter.setSpan(
                                    androidx.lifecycle.o2_2.i(']', R.string.crypto_wallet_cct_transfer_btn, StringBuilder("[")),
                                    com.drake.spannable.span.b_2(AppContext.get().getColor(R.color.error_6)),
                                ),
                                ConversationMessageUtils.lastMessageText(true, dto),
                            )
                        } else if (dto.isRequest()) {
                            sequence = ChatFormatter.addSpan(
                                ChatFormatter.setSpan(
                                    androidx.lifecycle.o2_2.i(']', R.string.message_tag_alarm_join_request, StringBuilder("[")),
                                    com.drake.spannable.span.b_2(AppContext.get().getColor(R.color.error_6)),
                                ),
                                ConversationMessageUtils.lastMessageText(false, dto),
                            )
                        } else if (dto.isMention()) {
                            sequence = ChatFormatter.addSpan(
                                ChatFormatter.setSpan(
                                    androidx.lifecycle.o2_2.i(']', R.string.message_tag_alarm_mentioned, StringBuilder("[")),
                                    com.drake.spannable.span.b_2(AppContext.get().getColor(R.color.error_6)),
                                ),
                                ConversationMessageUtils.lastMessageText(false, dto),
                            )
                        } else if (dto.isNotice()) {
                            sequence = ChatFormatter.addSpan(
                                ChatFormatter.setSpan(
                                    androidx.lifecycle.o2_2.i(']', R.string.message_tag_alarm_group_notice, StringBuilder("[")),
                                    com.drake.spannable.span.b_2(AppContext.get().getColor(R.color.error_6)),
                                ),
                                ConversationMessageUtils.lastMessageText(false, dto),
                            )
                        } else if (draft != null) {
                            // For a muted room with unread messages, the count is inserted between
                            // the draft tag and the draft text. A count of 3 gives "[3] ". Unmuted
                            // rooms, or a count of zero, insert an empty string.
                            sequence = ChatFormatter.addSpan(
                                ChatFormatter.addSpan(
                                    ChatFormatter.setSpan(
                                        androidx.lifecycle.o2_2.i(']', R.string.message_tag_drafts, StringBuilder("[")),
                                        com.drake.spannable.span.b_2(AppContext.get().getColor(R.color.error_6)),
                                    ),
                                    if (dto.getCount() > 0 && dto.isMute()) "[" + dto.getCount() + "] " else "",
                                ),
                                draft.getContent().toString(),
                            )
                        } else {
                            sequence = ConversationMessageUtils.lastMessageText(false, dto)
                            // The stored send state is parsed only when no tag or draft applies.
                            state = MessageSendState.Companion.valueOf(dto.getState())
                        }
                        val content = Pair(sequence, state)
                        val sendState = content.second

                        // SUCCESS hides the tag view and calls c() on it. FAILED shows the error
                        // icon and calls c(). PENDING loads the loading animation and calls e().
                        // Any other non-success state shows the tag view without changing its
                        // content.
                        if (sendState == MessageSendState.SUCCESS) {
                            tvTag.hide()
                            tvTag.c()
                        } else {
                            tvTag.show()
                            when (sendState) {
                                MessageSendState.FAILED -> {
                                    tvTag.setImageResource(R.drawable.ic_home_msg_error)
                                    tvTag.c()
                                }
                                MessageSendState.PENDING -> {
                                    tvTag.setAnimation("send_msg_loading.json")
                                    tvTag.e()
                                }
                                else -> {}
                            }
                        }

                        // An official-account row shows the title parsed from its plaintext JSON.
                        // It falls back to the preview text when the plaintext is missing, when
                        // parsing returns null, or when parsing throws; a thrown exception is
                        // logged first.
                        if (item.getDto().getChatType() == ConversationRoomType.OFFICE_ACCOUNT.value) {
                            if (item.getDto().getPlaintext() != null) {
                                try {
                                    val details = MoshiUtil.moshiBuild.adapter<OfficialAccountsUnreadData>(
                                        OfficialAccountsUnreadDataType().type
                                    ).fromJson(item.getDto().getPlaintext()!!)
                                    if (details != null) {
                                        tvContent.text = details.getOfficialAccountTitle()
                                    } else {
                                        tvContent.text = content.first
                                    }
                                } catch (e: Exception) {
                                    L.e(e)
                                    tvContent.text = content.first
                                }
                            } else {
                                tvContent.text = content.first
                            }
                        } else {
                            tvContent.text = content.first
                        }

                        // The badge is visible only for a positive unread count, and the remaining
                        // badge styling runs only when it is visible.
                        tvBadge.setVisible(item.getDto().getCount() > 0)
                        if (tvBadge.isVisible) {
                            // Muted rooms and official accounts get a fixed square badge sized by
                            // DimenUtils.toDpByPx(10), with no padding and no text. Other rooms
                            // get a wrap-content badge with side padding of DimenUtils.toDpByPx(4)
                            // that shows the count.
                            if (item.getDto().isMute() || item.getDto().getChatType() == ConversationRoomType.OFFICE_ACCOUNT.value) {
                                tvBadge.updateLayoutParams<ViewGroup.LayoutParams> {
                                    width = DimenUtils.toDpByPx(10)
                                    height = DimenUtils.toDpByPx(10)
                                }
                                tvBadge.setPadding(0, 0, 0, 0)
                                tvBadge.text = ""
                                tvBadge.setBackgroundResource(R.drawable.bg_home_item_badge_mute)
                            } else {
                                tvBadge.updateLayoutParams<ViewGroup.LayoutParams> {
                                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                val px = DimenUtils.toDpByPx(4)
                                tvBadge.setPadding(px, 0, px, 0)

                                tvBadge.setBackgroundResource(R.drawable.bg_home_item_badge)
                                // Counts above 999 are capped: 1000 shows "999+", while 999 shows
                                // "999".
                                when {
                                    item.getDto().getCount() > 999 -> tvBadge.text = "999+"
                                    else -> tvBadge.text = item.getDto().getCount().toString()
                                }
                            }
                        }

                        // The time label is formatted from the room's createdAt value.
                        binding.tvTime.text = TimeUtils.conversationRoomTime(item.getDto().getCreatedAt())

                        // Team rooms without a name fall back to the raw id, or to empty text when
                        // the id is null, and a team name is rendered as legacy HTML. Other rooms
                        // without a name show the shortened pubkey form of the id, and their name
                        // is shown as plain text.
                        if (item.getDto().getChatType() == ConversationRoomType.TEAM.value) {
                            if (item.getDto().getUserName().isNullOrEmpty()) {
                                tvRoomName.text =
                                    if (item.getDto().getId() != null) item.getDto().getId() else ""
                            } else {
                                tvRoomName.text = Html.fromHtml(item.getDto().getUserName(), Html.FROM_HTML_MODE_LEGACY)
                            }
                        } else {
                            if (item.getDto().getUserName().isNullOrEmpty()) {
                                tvRoomName.text =
                                    EncodingUtils.pubkeyShortKey(item.getDto().getId())
                            } else {
                                tvRoomName.text = item.getDto().getUserName()
                            }
                        }

                        binding.ivMute.setVisible(item.getDto().isMute())

                        // NONE hides the call icon. ON_CALL tints it text_color_select and
                        // ON_CALL_IN tints it brand_7. SRC_IN makes only the icon's opaque pixels
                        // take the color.
                        when (item.getRoomCallState()) {
                            RoomCallState.NONE -> callState.hide()
                            RoomCallState.ON_CALL -> {
                                callState.show()
                                callState.setColorFilter(
                                    androidx.core.content.d_2.getColor(activity, R.color.text_color_select),
                                    PorterDuff.Mode.SRC_IN
                                )
                            }
                            RoomCallState.ON_CALL_IN -> {
                                callState.setColorFilter(
                                    androidx.core.content.d_2.getColor(activity, R.color.brand_7),
                                    PorterDuff.Mode.SRC_IN
                                )
                                callState.show()
                            }
                        }
                    }
                    is ConversationSticky -> {
                        val cached = holder.x
                        val binding: RecyclerItemHomeStickyBinding
                        if (cached == null) {
                            binding = RecyclerItemHomeStickyBinding::class.java
                                .getMethod("a", View::class.java)
                                .invoke(null, itemView) as RecyclerItemHomeStickyBinding
                            holder.x = binding
                        } else {
                            binding = cached as RecyclerItemHomeStickyBinding
                        }
                        val status = binding.root
                        // When collapsed, the row shows the pinned count and a down arrow; with 4
                        // pinned rooms the text is "4 " followed by the pinned-chats string. When
                        // expanded, it shows the hide label and an up arrow.
                        if (helper.isCollapsed) {
                            status.text =
                                item.getCount().toString() + " " + getStr(R.string.chats_menu_pinned_chats)
                            status.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_home_conversation_top_left,
                                0,
                                R.drawable.ic_arrow_bottom,
                                0
                            )
                        } else {
                            status.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_home_conversation_top_left,
                                0,
                                R.drawable.ic_arrow_top,
                                0
                            )
                            status.text = getStr(R.string.chats_menu_hide_pinned_chats)
                        }
                    }
                    is Divider -> {
                        val cached = holder.x
                        val binding: RecyclerItemHomeDividerBinding
                        if (cached == null) {
                            binding = RecyclerItemHomeDividerBinding::class.java
                                .getMethod("a", View::class.java)
                                .invoke(null, itemView) as RecyclerItemHomeDividerBinding
                            holder.x = binding
                        } else {
                            binding = cached as RecyclerItemHomeDividerBinding
                        }
                        val divider = binding.root
                        // A divider whose start value is 2 uses the plain divider background, and
                        // any other value uses the sticky divider background.
                        if (item.getStart() == 2) {
                            divider.setBackgroundResource(R.drawable.bg_home_divider)
                        } else {
                            divider.setBackgroundResource(R.drawable.bg_home_sticky_divider)
                        }
                    }
                }
                Unit
            }
            15 -> {
                // Kind 15 sends the message for the captured room id and ignores the receiver.
                val fragment = target as ConversationFragment
                val roomId = argument as String
                fragment.sendMessage(roomId)
                Unit
            }
            16 -> {
                // Kind 16 handles the member picker result. Nothing changes unless the result
                // carries a non-empty selectedPubkeys array.
                val fragment = target as ConversationFragment
                val text = argument as CharSequence
                val result = receiver as ActivityResult
                val list = result.data?.getStringArrayExtra("selectedPubkeys")
                if (list != null && list.isNotEmpty()) {
                    (fragment.binding() as ConversationBinding).inputEdit.text.delete(text.length - 1, text.length)
                    fragment.mentionMembers(list)
                }
                Unit
            }
            17 -> {
                // Kind 17 opens the captured text through LinkOpener from the preview activity.
                val activity = target as ConversationTextPreviewActivity
                val text = argument as String
                LinkOpener.open(activity, text)
                Unit
            }
            18 -> {
                // Kind 18 finishes a resend after the file upload. The captured local path is the
                // source file, and the receiver is the upload response.
                val dialog = target as MessageResendDialog
                val localPath = argument as String
                val response = receiver as FileUploadRes
                val extra = ConversationMessageUtils.parseExtra(dialog.conversation?.getExtra(), dialog.conversation?.getType())
                // The cover mapping is cached only when both the response and the parsed extra
                // carry non-blank covers. The key is the uploaded cover and the value is the
                // extra's cover.
                if (!response.getCover().isNullOrBlank() && extra != null && !extra.getCover().isNullOrBlank()) {
                    ContentCache.put(
                        response.getCover() ?: "",
                        extra.getCover() ?: ""
                    )
                }
                // The file URL is always mapped to the local path. A null URL is stored under an
                // empty key.
                ContentCache.put(
                    response.getFileUrl() ?: "",
                    localPath
                )
                // The plaintext and cover are updated before send() runs, so the message goes out
                // with the uploaded URL.
                dialog.conversation?.setPlaintext(response.getFileUrl())
                dialog.setCover(response.getCover())
                dialog.send()
                // Dismissal happens after the send. Any exception it throws is logged and
                // swallowed, so it cannot undo or interrupt a send that already ran.
                try {
                    dialog.dismissAllowingStateLoss()
                } catch (e: Exception) {
                    L.e(e)
                }
                Unit
            }
            19 -> {
                // Kind 19 finishes a login that produced the captured UiState.
                val activity = target as LoginActivity
                val uiState = argument as UiState
                // The UI mode is applied only on API 30 and above. The cast to UiState.Success
                // throws for any other state, so this branch expects only a success.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val user = (uiState as UiState.Success).getData() as User
                    UiModeHelper.applyUiMode(activity, user.getUiMode())
                }
                // The loading dialog is closed only if one exists, and the activity finishes in
                // every case.
                activity.loadingDialog?.close()
                activity.finish()
                Unit
            }
            20 -> {
                // Kind 20 handles scan results for the media preview.
                val scanned = target as Ref.ObjectRef<String>
                val fragment = argument as MediaPreviewFragment
                val result = receiver as List<*>
                // Only the result at index 0 is used, and it is cast to a nullable ScanResult. An
                // empty list gives null, and nothing in the ref or the views changes.
                val first = kotlin.collections.z0_2.H(0, result) as dc.ScanResult?
                if (first != null) {
                    val qrCode = first.barcode.rawValue()
                    // The shared ref receives the raw value, and the scan entry and its divider
                    // are shown, only when that raw value is non-null.
                    if (qrCode != null) {
                        scanned.element = qrCode
                        (fragment.binding() as MediaPreviewBinding).qrCodeScan.show()
                        (fragment.binding() as MediaPreviewBinding).qrCodeDivider.show()
                    }
                }
                // The result count is logged every time, including when the list is empty.
                L.e(result.size.toString())
                Unit
            }
            21 -> {
                // Kind 21 forwards upload progress. Each float is wrapped as a Progress status
                // tagged with the task id and passed to producer.e.
                val producer = target as kotlinx.coroutines.channels.q2_2
                val task = argument as UploadTask
                val value = receiver as Float
                producer.e(UploadStatus.Progress(task.id, value))
                Unit
            }
            22 -> {
                // Kind 22 passes the selected media list and the captured activity to the
                // fragment's handler.
                val fragment = target as CreateMomentsModeFragment
                val activity = argument as androidx.fragment.app.v_2
                val items = receiver as ArrayList<*>
                fragment.onMediaSelected(items, activity)
                Unit
            }
            23 -> {
                // Kind 23 passes the selected media and the captured square config to the
                // activity's static handler.
                MomentsSquareActivity.onMediaSelected(
                    target as MomentsSquareActivity,
                    argument as MomentsSquareConfig,
                    receiver as ArrayList<*>,
                )
                Unit
            }
            24 -> {
                // Kind 24 runs the same success path as login, with onAccountSwitched called
                // before the dialog closes and the activity finishes.
                val activity = target as SwitchAccountActivity
                val uiState = argument as UiState
                // On API 30 and above, a non-success state throws here, before onAccountSwitched
                // is reached.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val user = (uiState as UiState.Success).getData() as User
                    UiModeHelper.applyUiMode(activity, user.getUiMode())
                }
                activity.onAccountSwitched()
                activity.loadingDialog?.close()
                activity.finish()
                Unit
            }
            25 -> {
                // Kind 25 reloads the web view with the captured URL.
                val activity = target as RaldeNixActivity
                val url = argument as String
                // The error flag is cleared first, so a failure from an earlier load does not
                // carry over to this URL.
                activity.loadError = false
                (activity.binding() as WebViewBinding).webView.loadUrl(url)
                Unit
            }
            26 -> {
                // Kind 26 opens the transactions screen for the captured asset.
                val context = target as CurrencyWalletActivity
                val asset = argument as WalletAsset
                val symbol = asset.getSymbol()
                val builder = ActivityIntents.IntentBuilder()
                builder.setComponent(context, TransactionsActivity::class.java)
                val intent = builder.intent
                // The asset symbol travels under the currencyType extra, and may be null if the
                // asset has none.
                intent.putExtra("currencyType", symbol)
                context.startActivity(intent)
                Unit
            }
            27 -> {
                // Kind 27 forwards a refresh to the packet detail handler, together with the
                // shared IntRef that the caller also holds.
                PacketDetailActivity.onRefresh(
                    target as PacketDetailActivity,
                    argument as Ref.IntRef,
                    receiver as PageRefreshLayout,
                )
                Unit
            }
            28 -> {
                // Kind 28 opens the captured agreement URL through LinkOpener.
                val activity = target as UserAgreementActivity
                val url = argument as String
                LinkOpener.open(activity, url)
                Unit
            }
            else -> {
                // This branch handles every kind outside 0 through 28. It submits the selection
                // ref's element as it stands when invoke runs, not when the instance was built,
                // and ignores the receiver.
                val fragment = target as UserAgreementFragment
                val selection = argument as Ref.ObjectRef<List<*>>
                (fragment.viewModel() as UserAgreementVM).submit(selection.element)
                Unit
            }
        }
    }
}
