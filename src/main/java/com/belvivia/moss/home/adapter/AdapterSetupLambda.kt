/*
 * Bundles many two-argument callbacks into one invokable class: the caseId given to the
 * constructor picks which branch of invoke runs, and each branch casts the two untyped arguments
 * to the types it expects. Some branches set up a BRV BindingAdapter. They register each item type
 * with a layout factory and attach bind and click hooks, and some of those hooks are new instances
 * of this class, as case 12 wires cases 13 to 15 and case 2 uses case 3 as a layout resolver.
 * Other branches return a layout id for an item, or handle a row click by starting an activity,
 * routing, copying to the clipboard or retrying a failed post. The rest forward to library
 * priority comparators or act as fold steps over coroutine context elements. Instances share no
 * state beyond caseId, and an argument of the wrong type fails with ClassCastException at the
 * first cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvivia.moss.home.adapter

import app.moments.ui.InteractiveLayoutA
import app.moments.ui.InteractiveLayoutB
import app.moments.ui.InteractiveMoreAllLayoutA
import app.moments.ui.InteractiveMoreAllLayoutB
import app.moments.ui.RecyclerBinder
import app.wallet.list.DeleteAccountAlertInfoLayout
import app.wallet.list.DeleteAccountAlertInfoLayoutSecondary
import app.wallet.list.DeleteAccountAlertTitleLayout
import app.wallet.list.DeleteAccountAlertTitleLayoutSecondary
import android.view.View
import androidx.lifecycle.o2_2
import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import com.belvivia.moss.base.util.ActivityIntents
import app.binding.RecyclerItemHomeConversationRoomBinding
import com.belvivia.moss.home.model.DeletedConversationMessage
import com.belvivia.moss.home.model.ForwardMessageType
import com.belvivia.moss.home.model.ForwardRealMessage
import com.belvivia.moss.home.model.ForwardRoomInfo
import com.belvivia.moss.home.model.VoiceConversationMessage
import com.belvivia.moss.login.TipItem as AppIntroductionItem
import com.belvivia.moss.login.IntroItemViewFactory as AppIntroductionItemLayoutA
import com.belvivia.moss.login.IntroItemBinder as AppIntroductionItemLayoutB
import com.belvivia.moss.login.IntroIndicatorViewFactory as AppIntroductionItemLayoutC
import com.belvivia.moss.login.IntroIndicatorBinder as AppIntroductionItemLayoutD
import com.belvivia.moss.media_preview.filetrasnfer.FileRepository
import com.belvivia.moss.moments.manager.CreateMomentsTypeToken
import com.belvivia.moss.moments.manager.RelationshipSyncManager
import com.belvivia.moss.moments.model.InteractiveMoreItem
import com.belvivia.moss.moments.model.MomentsContentData
import com.belvivia.moss.moments.model.MomentsInteractiveItem
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.ui.moments.details.MomentsDetailsActivity
import com.belvivia.moss.moments.ui.moments.interactive.MomentsInteractiveActivity
import com.belvivia.moss.sdk.model.dto.TaskStatus
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.schema.DBTasks
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.wallet.model.DeleteWalletAccountAlertInfo
import com.belvivia.moss.wallet.model.RedPacketTransactionDetailData
import com.belvivia.moss.wallet.model.TransactionNormal
import com.belvivia.moss.wallet.model.TransferTransactionDetailData
import com.squareup.moshi.JsonAdapter
import com.xiaojinzi.component.bean.PageInterceptorBean
import com.xiaojinzi.component.impl.IModuleLifecycle
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterCenter
import com.xiaojinzi.component.impl.application.ModuleManager
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.DecoratorCallable
import activitytracker.AppConfig
import java.io.Serializable
import java.lang.reflect.Modifier
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.CopyableThreadContextElement
import app.repo.flow.TaskRepo

// Several two-argument lambdas in one class; caseId picks the body that runs.
class AdapterSetupLambda(@JvmField val caseId: Int) : (Any?, Any?) -> Any? {
    /**
     * The when is an expression, so each branch's last value is the result: an Int layout id for
     * resolvers, Unit for setup and click handlers, an Int for comparators, and a String, Boolean,
     * Int or CoroutineContext for fold steps. Any caseId not listed, including negative ones,
     * reaches the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        0 -> {
            val message = p1 as DeletedConversationMessage
            val itemPosition = p2 as Int
            // Every deleted message gets the notification layout whatever its content; the casts
            // above only make a wrong argument type fail here.
            R.layout.recycler_item_conversation_notification
        }
        1 -> {
            val voiceMessage = p1 as VoiceConversationMessage
            val itemPosition = p2 as Int
            // Messages sent by the current user take the end-aligned voice layout and received
            // ones the start-aligned layout.
            if (voiceMessage.isSelf) R.layout.recycler_item_conversation_voice_end 
            else R.layout.recycler_item_conversation_voice_start
        }
        2 -> {
            val binding = p1 as BindingAdapter
            val rv = p2 as RecyclerView
            // Interface types go into interfacePool and concrete classes into typePool; every
            // registration in this class makes the same check.
            if (Modifier.isInterface(ForwardRoomInfo::class.java.modifiers)) {
                binding.interfacePool[typeOf<ForwardRoomInfo>()] = ForwardRoomItemFactory(2)
            } else {
                binding.typePool[typeOf<ForwardRoomInfo>()] = ForwardRoomItemLayout(2)
            }
            // Case 3 of this class is reused as the resolver, so each forwarded message chooses
            // its layout from its own type value.
            val forwardTypeResolver = AdapterSetupLambda(3) as Any.(Int) -> Int
            if (Modifier.isInterface(ForwardRealMessage::class.java.modifiers)) {
                binding.interfacePool[typeOf<ForwardRealMessage>()] = forwardTypeResolver
            } else {
                binding.typePool[typeOf<ForwardRealMessage>()] = forwardTypeResolver
            }
            // Divider rows get a different layout object on each branch of the check, unlike the
            // two registrations above.
            if (Modifier.isInterface(Divider::class.java.modifiers)) {
                binding.interfacePool[typeOf<Divider>()] = ContactDividerLayout(2)
            } else {
                binding.typePool[typeOf<Divider>()] = ContactDividerLayoutAlt(2)
            }
            // The bind hook is added only after all item types are registered, and it receives
            // this same adapter instance.
            binding.onBind(ConversationActionHandler(binding, 3) as BindingAdapter.BindingViewHolder.() -> Unit)
            Unit
        }
        3 -> {
            val message = p1 as ForwardRealMessage
            val itemPosition = p2 as Int
            // LINK shows in the text layout; MULTI, several shared files, in the multi layout.
            when (message.type) {
                MessageType.TEXT.value -> R.layout.recycler_forward_message_text
                ForwardMessageType.LINK.value -> R.layout.recycler_forward_message_text
                MessageType.IMAGE.value -> R.layout.recycler_forward_message_image
                MessageType.VIDEO.value -> R.layout.recycler_forward_message_image
                MessageType.FILE.value -> R.layout.recycler_forward_message_file
                MessageType.GROUP_CARD.value -> R.layout.recycler_forward_message_group_card
                MessageType.CONTACT_CARD.value -> R.layout.recycler_forward_message_contact_card
                MessageType.OFFICIAL_ACCOUNT_ARTICLE.value -> R.layout.recycler_forward_message_article
                MessageType.OFFICIAL_ACCOUNT.value -> R.layout.recycler_forward_message_account
                ForwardMessageType.MULTI.value -> R.layout.recycler_forward_message_multi
                else -> R.layout.recycler_forward_message_text
            }
        }
        4 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val position = p2 as Int
            Unit
        }
        5 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val position = p2 as Int
            // Only conversation room rows get a context menu; holders of every other view type
            // pass through unchanged.
            if (vh.itemViewType == R.layout.recycler_item_home_conversation_room) {
                // Binds the item view once through the binding's static bind method and caches it on the holder
                val cached = vh.viewBinding
                val binding: RecyclerItemHomeConversationRoomBinding
                // The first call on a holder creates the binding by reflection and stores it in
                // viewBinding; recycled holders reuse the stored binding, so the reflective lookup
                // runs once per holder.
                if (cached == null) {
                    binding = RecyclerItemHomeConversationRoomBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, vh.itemView) as RecyclerItemHomeConversationRoomBinding
                    vh.viewBinding = binding
                } else {
                    binding = cached as RecyclerItemHomeConversationRoomBinding
                }
                val view = binding.root
                // Long-clickable lets a long press open the context menu; the listener is given
                // this holder.
                view.isLongClickable = true
                view.setOnCreateContextMenuListener(ConversationContextMenuListener(vh))
            }
            Unit
        }
        6 -> {
            val binding = p1 as BindingAdapter
            val rv = p2 as RecyclerView
            // Cases 6 and 7 register the same item type with different factory pairs, so the two
            // lists render the same data with different layouts.
            if (Modifier.isInterface(AppIntroductionItem::class.java.modifiers)) {
                binding.interfacePool[typeOf<AppIntroductionItem>()] = AppIntroductionItemLayoutA()
            } else {
                binding.typePool[typeOf<AppIntroductionItem>()] = AppIntroductionItemLayoutB()
            }
            // Case 6 attaches ClickHandler(24) and case 7 ClickHandler(25) as the bind hook.
            binding.onBind(ClickHandler(24) as BindingAdapter.BindingViewHolder.() -> Unit)
            Unit
        }
        7 -> {
            val binding = p1 as BindingAdapter
            val rv = p2 as RecyclerView
            if (Modifier.isInterface(AppIntroductionItem::class.java.modifiers)) {
                binding.interfacePool[typeOf<AppIntroductionItem>()] = AppIntroductionItemLayoutC()
            } else {
                binding.typePool[typeOf<AppIntroductionItem>()] = AppIntroductionItemLayoutD()
            }
            binding.onBind(ClickHandler(25) as BindingAdapter.BindingViewHolder.() -> Unit)
            Unit
        }
        8 -> {
            val lower = p1 as Long
            val upper = p2 as Long
            FileRepository
            Unit
        }
        // Cases 9, 10 and 23 each pass two items to the library's own priority comparison and
        // return its Int result unchanged.
        9 -> RouterCenter.comparePriority(p1 as PageInterceptorBean, p2 as PageInterceptorBean)
        10 -> ModuleManager.comparePriority(p1 as IModuleLifecycle, p2 as IModuleLifecycle)
        11 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            // The clicked item must be article share info; any other row data fails this cast.
            val item = o2_2.h(ii, vh, "\$this\$onClick") as RaldeNixArticleShareInfo
            val router = Router.with(vh.context)
            // The route target is the office_account host with the article URL as its url string,
            // for example an articleId of 42 yields the site URL followed by
            // /official-account/messages/article/?id=42.
            router.host("office_account").path("/").putString("url", "${AppConfig.getRaldeNixWebSiteUrl()}/official-account/messages/article/?id=" + item.articleId).forward()
            Unit
        }
        12 -> {
            val binding = p1 as BindingAdapter
            val rv = p2 as RecyclerView
            if (Modifier.isInterface(MomentsInteractiveItem::class.java.modifiers)) {
                binding.interfacePool[typeOf<MomentsInteractiveItem>()] = InteractiveLayoutA(2)
            } else {
                binding.typePool[typeOf<MomentsInteractiveItem>()] = InteractiveLayoutB(2)
            }
            if (Modifier.isInterface(InteractiveMoreItem::class.java.modifiers)) {
                binding.interfacePool[typeOf<InteractiveMoreItem>()] = InteractiveMoreAllLayoutA(2)
            } else {
                binding.typePool[typeOf<InteractiveMoreItem>()] = InteractiveMoreAllLayoutB(2)
            }
            // After the bind hook, each of the three clickable areas is handled by its own
            // instance of this class: 13 for the row, 14 for the avatar and name, 15 for the
            // see-all row.
            binding.onBind(RecyclerBinder(1) as BindingAdapter.BindingViewHolder.() -> Unit)
            binding.onClick(
                R.id.interactive_item_root,
                block = AdapterSetupLambda(13) as BindingAdapter.BindingViewHolder.(Int) -> Unit
            )
            binding.onClick(
                R.id.interactive_item_avatar, R.id.interactive_item_name,
                block = AdapterSetupLambda(14) as BindingAdapter.BindingViewHolder.(Int) -> Unit
            )
            binding.onClick(
                R.id.interactive_more_all,
                block = AdapterSetupLambda(15) as BindingAdapter.BindingViewHolder.(Int) -> Unit
            )
            Unit
        }
        13 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val data = o2_2.h(ii, vh, "\$this\$onClick")
            // Rows that are not interactive items, and items whose rootPost or postId is null,
            // ignore the click.
            if (data is MomentsInteractiveItem) {
                val postId = data.rootPost?.postId
                if (postId != null) {
                    val context = vh.context
                    val builder = ActivityIntents.IntentBuilder()
                    builder.setTargetClass(context, MomentsDetailsActivity::class.java)
                    val intent = builder.intent
                    intent.putExtra("postId", postId)
                    context.startActivity(intent)
                }
            }
            Unit
        }
        14 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val data = o2_2.h(ii, vh, "\$this\$onClick")
            if (data is MomentsInteractiveItem) {
                // The like's author wins; the reply's author is used only when there is no like
                // post or it has no author key.
                val userPubkey = data.likePost?.authorPubkey ?: data.replyPost?.authorPubkey
                if (userPubkey != null) {
                    val router = Router.with(vh.context)
                    router.host("contact").path("/profile").putString("pubkey", userPubkey).forward()
                }
            }
            Unit
        }
        15 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val context = vh.context
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(context, MomentsInteractiveActivity::class.java)
            // Typing the flag as Serializable makes putExtra pick its Serializable overload rather
            // than the Boolean one.
            val isAll: Serializable = true
            val intent = builder.intent
            intent.putExtra("isAll", isAll)
            context.startActivity(intent)
            Unit
        }
        16 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val data = o2_2.h(ii, vh, "\$this\$onClick") as MomentsContentData
            // The flag is flipped on the row data itself, and notifyItemChanged at the holder's
            // layout position rebinds that row so the expanded or collapsed text appears.
            data.isExpanded = !data.isExpanded
            vh.adapter.notifyItemChanged(vh.layoutPosition)
            Unit
        }
        17 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val data = o2_2.h(ii, vh, "\$this\$onClick") as MomentsPostStateData
            // Only FAILED posts are retried; a click on a post in any other status does nothing.
            if (data.status == TaskStatus.FAILED.status) {
                data.status = TaskStatus.PENDING.status
                val postId = data.postId
                val task = try {
                    // The stored task is the first row in the tasks table whose uuid equals the
                    // post id. On any error it is logged, recorded with CountlyUtils and treated
                    // as not found, so the retry stops without further effect.
                    DatabaseManager.getDatabase().getFirstObject(DBTasks.allFields(), "tasks", DBTasks.uuid.eq(postId)) as Tasks?
                } catch (e: Throwable) {
                    L.e(e)
                    CountlyUtils.recordHandledException(e)
                    if (AppConfig.isDebug) {
                        o2_2.u(e, StringBuilder("DBException: "))
                    }
                    null
                }
                if (task != null) {
                    val p = task.params
                    if (p != null) {
                        val req = try {
                            // The task params hold the original request as JSON; it is parsed with
                            // the Moshi adapter for the CreateMomentsTypeToken type, and malformed
                            // JSON yields null so nothing is resent.
                            val adapter: JsonAdapter<Any> = MoshiUtil.moshiBuild.adapter(CreateMomentsTypeToken().type)
                            adapter.fromJson(p)
                        } catch (e: Exception) {
                            L.e(e)
                            null
                        } as CreateMomentsReq?
                        if (req != null) {
                            // Order of the retry: the task is resubmitted under the same post id,
                            // a DeleteMomentsPost event is posted for that id, and then the
                            // request is signed again and synced.
                            TaskRepo.submitTaskAsync(TaskRepo.instance, postId, false)
                            CoroutineEventBus.post(DeleteMomentsPost(postId))
                            val user = UserProfileManager.getCurrentUser()
                            if (user != null) {
                                // Re-sign the post content with the current user's keys before resending
                                val keys = Keys(user.pubkey, user.secretKey)
                                // The new event keeps the original content but is signed with the
                                // current user's key pair; the debug line pairs the post id with
                                // the recreated event's id.
                                val evt = Event.recreateMomentsEvent(req.event.content, keys)
                                req.event = evt
                                val log = "$postId ${req.event.id}"
                                L.d(log)
                                // The sync runs only when a current user exists.
                                RelationshipSyncManager.launchMomentsSync(req)
                            }
                        }
                    }
                }
            }
            Unit
        }
        18 -> {
            val binding = p1 as BindingAdapter
            val rv = p2 as RecyclerView
            // Plain String items use the alert title layout, and DeleteWalletAccountAlertInfo
            // items use the alert info layout.
            if (Modifier.isInterface(String::class.java.modifiers)) {
                binding.interfacePool[typeOf<String>()] = DeleteAccountAlertTitleLayout(2)
            } else {
                binding.typePool[typeOf<String>()] = DeleteAccountAlertTitleLayoutSecondary(2)
            }
            if (Modifier.isInterface(DeleteWalletAccountAlertInfo::class.java.modifiers)) {
                binding.interfacePool[typeOf<DeleteWalletAccountAlertInfo>()] = DeleteAccountAlertInfoLayout(2)
            } else {
                binding.typePool[typeOf<DeleteWalletAccountAlertInfo>()] = DeleteAccountAlertInfoLayoutSecondary(2)
            }
            binding.onBind(RecyclerBinder(4) as BindingAdapter.BindingViewHolder.() -> Unit)
            Unit
        }
        19 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val data = o2_2.h(ii, vh, "\$this\$onClick") as TransactionNormal
            // Only rows flagged isCopy copy their content; the clipboard call is made with a null
            // second argument.
            if (data.isCopy) {
                com.belvivia.moss.base.util.ClipboardUtils.copyToClipboard(data.content, null)
            }
            Unit
        }
        20 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val data = o2_2.h(ii, vh, "\$this\$onClick") as TransferTransactionDetailData
            // The receiver's hex public key is converted to npub form before it is copied, and a
            // null pubkey throws at the non-null assertion.
            com.belvivia.moss.base.util.ClipboardUtils.copyToClipboard(EncodingUtils.hexToNpub(data.receiverUser.pubkey!!), null)
            Unit
        }
        21 -> {
            val vh = p1 as BindingAdapter.BindingViewHolder
            val ii = p2 as Int
            val data = o2_2.h(ii, vh, "\$this\$onClick")
            // Transfers and red packets keep their order id in different nested objects; any other
            // row type copies nothing.
            if (data is TransferTransactionDetailData) {
                com.belvivia.moss.base.util.ClipboardUtils.copyToClipboard(data.transfer.orderId!!, null)
            } else if (data is RedPacketTransactionDetailData) {
                com.belvivia.moss.base.util.ClipboardUtils.copyToClipboard(data.redPacketDetail.orderId!!, null)
            }
            Unit
        }
        22 -> {
            val headerItem = p1 as HeaderItem
            val itemPosition = p2 as Int
            // Only an exact "search" header type picks the search header layout; every other value
            // uses the normal header.
            if (headerItem.headerType == "search") R.layout.recycler_item_contact_header_search
            else R.layout.recycler_item_contact_header_normal
        }
        23 -> ServiceManager.comparePriority(p1 as DecoratorCallable<*>, p2 as DecoratorCallable<*>)
        24 -> {
            val acc = p1 as String
            val e = p2 as CoroutineContext.Element
            // Fold step that builds a readable list: starting from "" with elements X then Y gives
            // "X" and then "X, Y".
            if (acc.isEmpty()) e.toString()
            else "$acc, $e"
        }
        25 -> {
            val context = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // Merges one element into a context the way CoroutineContext.plus does. Any element
            // with the same key is dropped first, so the new element replaces it rather than being
            // added twice.
            val removed = context.minusKey(element.key)
            // If nothing remains after the removal, the element alone is the result.
            if (removed === EmptyCoroutineContext) {
                element
            } else {
                // Keeps the continuation interceptor as the last element of the combined context
                val interceptor = removed[ContinuationInterceptor.Key]
                if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    val left = removed.minusKey(ContinuationInterceptor.Key)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        26 -> {
            val accumulator = p1 as Boolean
            val element = p2 as CoroutineContext.Element
            // The result stays true once any element is a CopyableThreadContextElement; the ||
            // stops checking further elements after that.
            accumulator || element is CopyableThreadContextElement<*>
        }
        27 -> {
            val acc = p1 as CoroutineContext
            val e = p2 as CoroutineContext.Element
            if (e is CopyableThreadContextElement<*>) {
                // Copyable elements add copyForChild's result rather than themselves; every other
                // element is added unchanged.
                val snapshot = e.copyForChild()
                acc.plus(snapshot)
            } else {
                acc.plus(e)
            }
        }
        // Compares the two arguments with equals, so two distinct but equal objects give true.
        28 -> p1 == p2
        else -> {
            val acc = p1 as Int
            val e = p2 as CoroutineContext.Element
            // Counts elements by adding one per step; folding [A, B, C] from 0 gives 3. The
            // element is cast only so a wrong argument type fails.
            acc + 1
        }
    }
}
