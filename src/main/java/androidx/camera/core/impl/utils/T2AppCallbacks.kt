/*
 * Runs one single-argument callback chosen by an integer code: each instance pairs a target with a
 * code, and invoke casts the target and the argument to the types that code's branch expects, then
 * does that branch's work. The branches bind a call-action button, navigate between screens, apply
 * realtime moments updates to the cached feed list, pass synced events on, and start the QR
 * scanner's camera once the permission result is known. Codes 2, 24 and 25 return their delegate's
 * result, and every other branch returns Unit. Any code without its own branch, such as 3 or 29,
 * takes the QR scan branch, so its target must be a QRScanActivity.
 */
package androidx.camera.core.impl.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.g0_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.o1_2
import androidx.navigation.fragment.n_2
import androidx.navigation.fragment.p_2
import androidx.navigation.m0_2
import callui.CallActionAdapter
import callback.CheckAction
import callbinding.RecyclerItemConversationCallActionBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.belvivia.moss.base.cache.MomentsCache
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.GiftWrapSubscription
import com.belvivia.moss.base.manager.SyncCoordinator
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.IntentUtils
import com.belvivia.moss.base.util.StringUtils
import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.add.AddContactActivity
import com.belvivia.moss.contact.add.ApplyFriendActivity
import com.belvivia.moss.contact.newfriends.NewFriendsActivity
import com.belvivia.moss.home.adapter.ModuleMoreResultHandler
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.conversation.profile.BurnCustomTTLFragment
import com.belvivia.moss.home.conversation.profile.ConversationDeleteSheetFragment
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.home.conversation.profile.vm.ConversationDeleteVM
import com.belvivia.moss.moments.model.MomentsDivider
import com.belvivia.moss.moments.model.MomentsLikesData
import com.belvivia.moss.moments.model.MomentsMoreComment
import com.belvivia.moss.moments.model.MomentsOptionData
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.belvivia.moss.moments.model.MomentsRealReplyData
import com.belvivia.moss.moments.model.MomentsSquareEmptyData
import com.belvivia.moss.moments.model.MomentsUserData
import com.belvivia.moss.moments.model.MomentsWsData
import com.belvivia.moss.moments.ui.moments.create.CaptureCallback
import com.belvivia.moss.moments.ui.moments.interactive.MomentsInteractiveActivity
import com.belvivia.moss.moments.util.MomentsUtils
import com.belvivia.moss.my.MyFragment
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.BurnCustomTime
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.nostr.data.Client
import com.belvivia.moss.sdk.nostr.data.subscriber.impl.SubscriptionQueue
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.toolkit.camera.CaptureResult
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.belvivia.moss.toolkit.qr.vm.CameraProviderListener
import com.belvivia.moss.toolkit.qr.vm.QRScanViewModel
import com.xiaojinzi.component.impl.Router
import config.MomentsConfig
import app.repo.flow.ConversationQuery
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder
import java.util.ArrayList

/**
 * Moved verbatim from t_2: the cases whose t_2(target, type) constructions no longer exist in the
 * sources (renamed library internals and screens that dispatch by their own classes now). Out of
 * the build; t_2 keeps the cases that still compile.
 */
class T2AppCallbacks(val target: Any?, val type: Int) {
    /**
     * The expected type of p1 depends on type, and each branch casts it without checking, so a
     * target or argument of the wrong kind ends in a ClassCastException. The exceptions are the
     * as? casts of codes 26 and 27 and the null check of code 28.
     */
    fun invoke(p1: Any?): Any? {
        when(type){
            0-> {
                val target = target as v_2
                val resId = target.n.apply_2(p1)
                target.j(resId)
            }
            1 ->{
                val target = target as o1_2
                target.j(p1)
            }
            2 ->{
                val target = target as p_2
                val p1 = p1 as m0_2
                return n_2(target,p1)

            }
            4->{
                val target = target as CallActionAdapter
                // p1 must be the view holder of a call-action item: its model carries the action's
                // state, and its binding holds the button that is styled below.
                val holder = p1 as BindingAdapter.BindingViewHolder
                val item = holder.getModel<ConversationCallAction>()
                val binding = holder.getBinding<RecyclerItemConversationCallActionBinding>()
                // Width and height both take largeSpacing, so the button is square. Assigning the
                // params object back is what makes the view request a new layout.
                val lp = binding.conversationItemCallAction.layoutParams
                lp.width = target.largeSpacing

                lp.height = target.largeSpacing
                binding.conversationItemCallAction.layoutParams = lp
                // The activated state follows item.active, so any state-dependent drawable on the
                // button matches the item.
                binding.conversationItemCallAction.isActivated = item.active
                if (item.action == ActionType.ANSWER) {
                    // An answered call shows its own image and drops the connecting overlay. The
                    // shared animator is cancelled, and rotation goes back to 0 because cancel
                    // leaves the view at whatever angle it had reached.
                    if (item.active) {
                        binding.conversationItemCallAction.setBackgroundResource(item.img)
                        binding.conversationItemCallAction.foreground = null
                        target.ringAnimator?.cancel()
                        binding.conversationItemCallAction.rotation = 0f
                    } else {
                        // Spin the connecting indicator until the call is answered
                        if (target.ringAnimator == null) {
                            // The adapter keeps one animator in ringAnimator and creates it only
                            // on first use. It turns the view from 0 to 360 degrees every 1000 ms,
                            // at a constant speed, with no end.
                            target.ringAnimator = ObjectAnimator.ofFloat(binding.conversationItemCallAction, "rotation", 0f, 360f)
                            target.ringAnimator?.duration = 1000
                            target.ringAnimator?.repeatCount = ValueAnimator.INFINITE
                            target.ringAnimator?.interpolator = LinearInterpolator()
                        }
                        // setTarget points the shared animator at this holder's view, which can
                        // differ from the view the animator was built on once holders are
                        // recycled.
                        target.ringAnimator?.setTarget(binding.conversationItemCallAction)
                        target.ringAnimator?.start()
                        binding.conversationItemCallAction.foreground = binding.root.resources.getDrawable(R.drawable.ic_conversation_call_connecting, null)
                        binding.conversationItemCallAction.setBackgroundResource(R.drawable.bg_conversation_call_connecting)
                    }
                } else if (item.action == ActionType.SPEAKER) {
                    // The audio route picks the icon: "SPEAKERPHONE" gives the speaker icon,
                    // "BLUETOOTH" the bluetooth one, and any other value, null included, the
                    // earpiece. The choice is written into item.img, so the model keeps it.
                    when (item.audioEndpointDeviceId) {
                        "SPEAKERPHONE" -> item.img = R.drawable.ic_conversation_call_speaker_enable
                        "BLUETOOTH" -> item.img = R.drawable.ic_conversation_call_bluetooth
                        else -> item.img = R.drawable.ic_conversation_call_earpiece
                    }
                    binding.conversationItemCallAction.setBackgroundResource(item.img)
                } else {
                    binding.conversationItemCallAction.setBackgroundResource(item.img)
                }
            }
            5 -> {
                // Applies a realtime moments update (likes, replies, removed posts) to the cached list
                val target = target as MomentsWsData
                // data is the square feed list, and it is changed in place. If it is null or
                // empty, nothing happens and nothing is saved. An exception is only logged, which
                // leaves the list partly updated and not saved.
                val data = p1 as ArrayList<Any?>?
                try {
                    // This is null when no user is signed in. In that case the authorPubkey
                    // comparisons below match nothing unless a like's author is also null.
                    val pubkey = UserManager.currentUser?.pubkey
                    if (!data.isNullOrEmpty()) {
                        // First pass, over likes: a like without deletedAt is added to its post,
                        // and a deleted one is taken out.
                        likesLoop@ for (like in target.likes) {
                            if (like.deletedAt == null) {
                                var likes =
                                    data.filterIsInstance<MomentsLikesData>()
                                        .find { it.postId == like.postId }
                                // A like is skipped when the post's likes row already has its
                                // likeId or any like by the same author, so each author counts
                                // once per post.
                                if (likes?.likes?.any { it.likeId == like.likeId || it.authorPubkey == like.authorPubkey } == true) {
                                    continue@likesLoop
                                }
                                val option =
                                    data.filterIsInstance<MomentsOptionData>()
                                        .find { it.postId == like.postId }
                                // A like whose post has no option row in the list is dropped.
                                if (option != null) {
                                    var index = data.indexOf(option)
                                    // Your own like marks the option as liked and stores the
                                    // likeId, which the removal branch clears later.
                                    if (like.authorPubkey == pubkey) {
                                        option.apply {
                                            isLiked = true
                                            likeId = like.likeId
                                        }
                                    }
                                    // With no likes row yet and replies present, the new row goes
                                    // to index + 2, after the option and the divider that already
                                    // precedes the replies. For example, option 4, divider 5,
                                    // replies from 6: the likes row lands at 6. With no replies, a
                                    // divider marked 10 and the likes row go in at index + 1 and
                                    // index + 2.
                                    if (likes == null) {
                                        val hasReply =
                                            data.isNotEmpty() && data.any { it is MomentsRealReplyData && it.postId == like.postId }
                                        if (hasReply) {
                                            data.add(
                                                index + 2, MomentsLikesData(
                                                    postId = like.postId,
                                                    likes = arrayListOf(like),
                                                    likesCount = 1,
                                                    hasComments = hasReply
                                                )
                                            )
                                        } else {
                                            data.addAll(
                                                index + 1, listOf(
                                                    MomentsDivider(like.postId, 10),
                                                    MomentsLikesData(
                                                        postId = like.postId,
                                                        likes = arrayListOf(like),
                                                        likesCount = 1,
                                                        hasComments = hasReply
                                                    )
                                                )
                                            )
                                        }
                                    } else {
                                        // With an existing row, the count goes up by one and the
                                        // like is appended.
                                        likes.apply {
                                            likesCount += 1
                                            this.likes.add(like)
                                        }
                                    }
                                }
                            } else {
                                // A deleted like is ignored unless its post has a likes row that
                                // actually contains its likeId. This way the count only drops when
                                // an entry is really removed.
                                var likes =
                                    data.filterIsInstance<MomentsLikesData>()
                                        .find { it.postId == like.postId }
                                        ?: continue@likesLoop
                                if (!likes.likes.removeIf { it.likeId == like.likeId }) continue@likesLoop
                                // Removing your own like clears the option's stored likeId and its
                                // liked flag.
                                if (like.authorPubkey == pubkey) {
                                    data.filterIsInstance<MomentsOptionData>()
                                        .find { it.postId == like.postId }?.likeId = ""
                                    data.filterIsInstance<MomentsOptionData>()
                                        .find { it.postId == like.postId }?.let {
                                            if (it.isLiked) it.isLiked = false
                                        }
                                }
                                // When the last like is gone, the row is removed. The divider
                                // stays if the post still has replies, since they need it.
                                // Otherwise the divider just after the option is removed, but only
                                // if it is marked 10.
                                var index = data.indexOf(likes)
                                likes.likesCount -= 1
                                if (likes.likes.isEmpty()) {
                                    data.removeAt(index)
                                    if (data.filterIsInstance<MomentsRealReplyData>()
                                            .any { it.postId == like.postId }
                                    ) continue@likesLoop
                                    val option = data.filterIsInstance<MomentsOptionData>()
                                        .find { it.postId == like.postId }
                                    if (option != null) {
                                        val dividerIndex = data.indexOf(option) + 1
                                        if (data[dividerIndex] is MomentsDivider && (data[dividerIndex] as MomentsDivider).divider == 10) {
                                            data.removeAt(dividerIndex)
                                        }
                                    }
                                    continue@likesLoop
                                }
                            }
                        }

                        // Second pass, over replies: hasReply looks the replyId up across the
                        // whole list.
                        replyLoop@ for (reply in target.replies) {
                            val hasReply = data.any { it is MomentsRealReplyData && it.replyId == reply.replyId }
                            if (reply.deletedAt == null) {
                                if (hasReply) continue@replyLoop
                                // Once a post shows a "view more" row, further new replies for it
                                // are not inserted.
                                if (data.any { it is MomentsMoreComment && it.postId == reply.postId }) continue@replyLoop
                                // Names are normalized and the title is bound before the reply
                                // enters the list.
                                reply.authorName = StringUtils.normalizeName(reply.authorName)
                                reply.replyToName = StringUtils.normalizeName(reply.replyToName)
                                MomentsUtils.bindTitle(reply, getStr(R.string.moments_detail_page_title))
                                val posts = data.filterIsInstance<MomentsRealReplyData>()
                                    .filter { it.postId == reply.postId }
                                // When the post already shows replies, the new one goes after the
                                // last of them. Once maxPreviewComments or more are shown, a "view
                                // more" row takes that place instead, and the check above then
                                // skips any later replies.
                                if (posts.isNotEmpty()) {
                                    val lastIndex = data.indexOf(posts.last()) + 1
                                    if (posts.size >= MomentsConfig.maxPreviewComments) {
                                        data.add(
                                            lastIndex,
                                            MomentsMoreComment(
                                                reply.postId ?: "",
                                                getStr(R.string.moments_feed_post_comment_view_more)
                                            )
                                        )
                                    } else {
                                        data.add(lastIndex, reply)
                                    }
                                    continue@replyLoop
                                }
                                // With no other replies, the reply goes right after the likes row,
                                // which is marked hasComments. Without a likes row, a divider
                                // marked 10 and the reply follow the option. Without an option,
                                // the reply is dropped.
                                val likes =
                                    data.filterIsInstance<MomentsLikesData>().find { it.postId == reply.postId }
                                if (likes == null) {
                                    val option =
                                        data.find { it is MomentsOptionData && it.postId == reply.postId }
                                    if (option != null) {
                                        data.addAll(
                                            data.indexOf(option) + 1,
                                            listOf(MomentsDivider(reply.postId ?: "", 10), reply)
                                        )
                                    }
                                    continue@replyLoop
                                }
                                likes.hasComments = true
                                data.add(data.indexOf(likes) + 1, reply)
                            } else {
                                // A deleted reply is handled only if the list holds it.
                                if (!hasReply) continue@replyLoop
                                val postReply =
                                    data.filterIsInstance<MomentsRealReplyData>()
                                        .find { it.postId == reply.postId && it.replyId == reply.replyId }
                                        ?: continue@replyLoop
                                data.removeAt(data.indexOf(postReply))
                                // If it was the post's last reply, a likes row is marked as having
                                // no comments and its divider stays. Without a likes row, the
                                // divider marked 10 after the option is removed.
                                if (data.any { it is MomentsRealReplyData && it.postId == postReply.postId }) continue@replyLoop
                                val likes =
                                    data.filterIsInstance<MomentsLikesData>()
                                        .find { it.postId == postReply.postId }
                                if (likes != null) {
                                    likes.hasComments = false
                                } else {
                                    val option =
                                        data.find { it is MomentsOptionData && it.postId == postReply.postId }
                                    if (option != null) {
                                        val dividerIndex = data.indexOf(option) + 1
                                        if (data[dividerIndex] is MomentsDivider && (data[dividerIndex] as MomentsDivider).divider == 10) {
                                            data.removeAt(dividerIndex)
                                        }
                                    }
                                }

                            }
                        }

                        // Third pass, over removed posts: the indices are looked up on a copy of
                        // the list. Removing them in reversed order keeps the rest valid when the
                        // indices come in ascending order; for example, 3, 4, 5 are removed as 5,
                        // 4, 3.
                        postsLoop@ for (post in target.posts) {
                            val posts = MomentsUtils.findPostIndices(post.postId, data.toMutableList())
                            if (posts.isNotEmpty()) {
                                posts.reversed().forEach { data.removeAt(it.toInt()) }
                                // Once no user post remains, an empty-state row is appended, and
                                // only if none is there already.
                                if (data.any { it is MomentsUserData }) continue@postsLoop
                                if (data.any { it is MomentsSquareEmptyData }) continue@postsLoop
                                data.add(
                                    MomentsSquareEmptyData(
                                        getStr(
                                            R.string.moments_no_friends_posts_empty_state
                                        )
                                    )
                                )
                            }
                        }
                        // The whole list is cached only after all three passes run without an
                        // exception.
                        MomentsCache.saveSquarePages(data)
                    }
                }catch (e: Exception) {
                    L.e(e)
                }
            }
            7->{
                val target = target as coil.disk.b_2
                target.k = true
            }
            10->{
                // Each event is handled with the job's owner, in list order.
                val target = target as SyncCoordinator.TransferMsgSyncJob
                val events = p1 as List<Event>
                for (event in events) {
                    ChatEventProcessor.handleEvent(target.owner, event)
                }
            }
            11 ->{
                // For each event, the group extension whose giftWrapperId equals the event id is
                // looked up. Events with no match, or whose match has a null rumorId, are skipped.
                val groups = target as List<GroupMessageExtension>
                val eventId = p1 as List<Event>
                for (event in eventId) {
                    val group = groups.firstOrNull { it.giftWrapperId == event.id }
                    group?.rumorId?.let {
                        RepoHolder.launch(
                            g0_2(
                                ConversationRepo,
                                it,
                                MessageSendState.SUCCESS,
                                null,
                                4
                            ))
                    }
                }
                // This is launched once after the loop however many events matched, even when the
                // event list is empty.
                RepoHolder.launch(ConversationQuery(ConversationRepo, 5))
            }
            20->{
                val target = target as MomentsInteractiveActivity
                val adapter = p1 as PageRefreshLayout
                // Both the activity and the refresh layout go to the static onRefresh.
                MomentsInteractiveActivity.onRefresh(target, adapter)
            }
            24->{
                val target = target as Client
                val p = p1 as String
                // The client's result for the raw message string is returned to the caller.
                return Client.handleMessage(target,p)
            }
            25->{
                val target = target as SubscriptionQueue
                val e = p1 as Throwable
                // The queue's result for the error is returned in place of Unit.
                return SubscriptionQueue.handleError(target,e)
            }
            26 ->{
                val target = target as CaptureCallback
                (p1 as? CaptureResult)?.let { target.invoke(it) }
            }
            27 ->{
                val target = target as CaptureCallback
                (p1 as? CaptureResult.ImageResult)?.let { target.invoke(it) }
            }
            12-> {
                val target = target as ProfileActivity
                target.openMoments()
            }
            14->{
                val target = target as NewFriendsActivity
                // The builder's intent gets AddContactActivity as its class and is started from
                // the new-friends screen.
                IntentUtils.IntentBuilder().apply {
                    setClass(target, AddContactActivity::class.java)
                    target.startActivity(intent)
                }
            }
            18->{
                val target = target as ConversationProfileActivity
                target.onBackPressed()
            }
            19->{
                val target = target as ConversationFragment?
                val c = p1 as Conversation
                // Nothing is sent when the fragment or the conversation's id is null. p1 itself
                // must still be a Conversation.
                c.id?.let { if(target!=null) target.sendMessage(it) }
            }
            21 ->{
                val target = target as MyFragment
                // The router is handed the fragment's activity and forwards to the "wallet" host
                // at path "/".
                Router.with(target.activity)
                    .host("wallet")
                    .path("/")
                    .forward()
            }
            28->{
                val target = target as ModuleMoreResultHandler
                // A null result is ignored. Anything else must be a CaptureResult.
                p1?.let { target.invoke(it as CaptureResult) }
            }
            else ->{
                val target = target as QRScanActivity
                val p = p1 as Boolean
                // p1 is the camera permission result. When it is granted, the tip is hidden and
                // the preview shown before the camera provider is requested.
                if (p) {
                    ImageUtils.setVisible(target.binding.permissionTip, false)
                    ImageUtils.setVisible(target.binding.cameraPreview, true)
                    val vm = target.viewModel as QRScanViewModel
                    val applicationContext = target.applicationContext
                    try {
                        val future = ProcessCameraProvider.getInstance(applicationContext)
                        // The future is stored on the view model before the listener is added, so
                        // the listener can read it. The listener runs on the main thread's
                        // executor. A failure is only logged and leaves the preview visible.
                        vm.cameraProviderFuture = future
                        future.addListener(
                            CameraProviderListener(vm),
                            ContextCompat.getMainExecutor(applicationContext)
                        )
                    } catch (e: Exception) {
                        L.e(e)
                    }
                } else {
                    // When permission is denied, the tip is shown and the preview hidden, and no
                    // camera is requested.
                    ImageUtils.setVisible(target.binding.permissionTip, true)
                    ImageUtils.setVisible(target.binding.cameraPreview, false)
                }
            }

        }
        // Every branch without its own return ends here, so the caller receives Unit.
        return Unit
    }
}
