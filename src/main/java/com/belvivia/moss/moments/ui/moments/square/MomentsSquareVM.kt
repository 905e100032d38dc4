/*
 * Loads a moments feed page for the whole square or for one user, flattens it into row objects and
 * emits them through mutableEvents as a Triple. In the shown code the first Int tags the event: 6
 * carries the header settings object, 1 carries the built feed list. Loads run on Dispatchers.IO
 * and switch to Main to emit and hide the activity's loading. currentRefreshKey drops a repeat
 * request with the same non-null key, and handleOpenRequest subscribes to TaskRepo and starts the
 * first load.
 */
package com.belvivia.moss.moments.ui.moments.square

import androidx.lifecycle.viewModelScope
import app.repo.flow.ContactRepo
import app.repo.flow.ContentRepo
import app.repo.flow.TaskRepo
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.eventbus.DeleteMomentsLike
import com.belvivia.moss.base.observer.SubscriptionBinder
import com.belvivia.moss.moments.model.MomentsDivider
import com.belvivia.moss.moments.model.MomentsNoData
import com.belvivia.moss.moments.model.MomentsPostData
import com.belvivia.moss.moments.model.MomentsPostStateData
import com.belvivia.moss.moments.model.MomentsSendingPostData
import com.belvivia.moss.moments.model.MomentsSquareData
import com.belvivia.moss.moments.model.MomentsSquareEmptyData
import com.belvivia.moss.moments.util.MomentsUtil
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.dto.TaskType
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.model.req.FeedDirection
import com.belvivia.moss.sdk.model.schema.Tasks
import com.belvivia.moss.sdk.util.MoshiUtil
import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The payload is Triple<tag, rows, Int>; every emit in this class passes 0 as the third value.
 */
class MomentsSquareVM : StateViewModel<Triple<Int, ArrayList<Any>, Int>>() {

    // 上一次请求的标识，相同的标识不重复加载
    private var currentRefreshKey: String? = null

    /** The key of the last page asked for; cleared after a failure so the page can be asked again. */
    var currentFilter: String?
        get() = currentRefreshKey
        set(value) {
            // Writing null lets the next load with any key pass the duplicate check in
            // loadSquareFeed and loadUserFeed.
            currentRefreshKey = value
        }

    /** Sets the own square's cover picture; the page's loading ends either way. */
    fun updateMomentsSettings(req: com.belvivia.moss.sdk.model.req.MomentsSettingReq, activity: java.lang.ref.WeakReference<MomentsSquareActivity>) {
        // Delegates to the top-level updateMomentsSettings in this package, launched in
        // viewModelScope so it is cancelled along with the ViewModel.
        viewModelScope.launch { com.belvivia.moss.moments.ui.moments.square.updateMomentsSettings(req, activity) }
    }

    /**
     * Builds rows in order: an optional divider, then prefixItems, then each post expanded by
     * MomentsUtil.toFeedItems; when there are no posts and no prefix rows, it builds an
     * empty-state row instead. With showHeader, the user setting is also emitted on its own as tag
     * 6 before the rows are returned.
     */
    suspend fun buildFeedItems(
        data: MomentsSquareData,
        showHeader: Boolean,
        prefixItems: ArrayList<Any>?,
        followingOnly: Boolean,
    ): ArrayList<Any> {
        val items = ArrayList<Any>()

        if (showHeader) {
            data.momentsUserSetting?.also { s ->
                val dto = ContactRepo.instance.getContactItem(s.pubkey)

                // Swaps the remote cover URL for a locally cached path when one exists; the
                // setting object is changed in place, so the caller's data sees the new value.
                if (s.momentsBackgroundUrl.isNotEmpty()) {
                    val squarCoverPic = ContentCache.getCachedPath(s.momentsBackgroundUrl)
                    if (squarCoverPic != null && squarCoverPic.isNotEmpty()) {
                        s.momentsBackgroundUrl = squarCoverPic
                    }
                }

                // Avatar and name come from the contact cache and both become null when no contact
                // is found.
                s.avatar = dto?.picture
                s.name = dto?.showName
                // The header is emitted from here, ahead of the list, on the caller's dispatcher,
                // which is IO in both load methods.
                mutableEvents.emit(UiState.Success(Triple(6, arrayListOf<Any>(s), 0)))
            }
        }

        if (data.postList.isNullOrEmpty() && prefixItems.isNullOrEmpty()) {
            if (showHeader) {
                val userInfo = UserManager.getCurrentUser()
                items.add(MomentsDivider("", 54))
                // Following-only gets the no-friends text, and the current user's own page gets
                // the first-moment prompt; this also applies when both pubkeys are null. Anyone
                // else gets an empty text, which is shown through MomentsNoData instead of
                // MomentsSquareEmptyData.
                val emptyText = when {
                    followingOnly -> getStr(R.string.moments_no_friends_posts_empty_state)
                    data.momentsUserSetting?.pubkey == userInfo?.pubkey -> getStr(R.string.moments_my_empty_try_first_moment)
                    else -> ""
                }
                if (emptyText.isNotEmpty()) {
                    items.add(MomentsSquareEmptyData(emptyText))
                } else {
                    items.add(MomentsNoData(emptyText))
                }
            } else {
                items.add(MomentsNoData(""))
            }
        } else {
            if (showHeader) {
                items.add(MomentsDivider("", 40))
            }
            if (!prefixItems.isNullOrEmpty()) {
                items.addAll(prefixItems)
            }
            data.postList?.forEach { post ->
                items.addAll(MomentsUtil.toFeedItems(post))
            }
        }

        return items
    }

    /**
     * For likes, a DeleteMomentsLike event is posted synchronously before the repository delete is
     * launched on IO; other interactions skip the event and are only deleted.
     */
    fun deletePostLike(postId: String, authorPubkey: String, interactionId: String, isLike: Boolean) {
        if (isLike) {
            CoroutineEventBus.instance.post(DeleteMomentsLike(postId, authorPubkey, interactionId))
        }
        viewModelScope.launch(Dispatchers.IO) {
            ContentRepo.instance.deleteMomentsInteraction(interactionId, isLike, postId, authorPubkey)
        }
    }

    /**
     * Sends the interaction on IO, then hides the activity's loading on Main; the lambda holds the
     * activity strongly until the coroutine ends.
     */
    fun openPost(context: MomentsSquareActivity, postId: String?, postStyle: Int, customSbMessageTitle: String?, imageData: String?, articleData: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            ContentRepo.instance.sendMomentsInteraction(postId, postStyle, customSbMessageTitle, imageData, articleData)
            withContext(Dispatchers.Main) {
                context.hideLoading()
            }
        }
    }

    /**
     * Loads one square page. A non-null targetUserId equal to the last key returns at once, while
     * null always loads. isRefresh controls the header and empty-state rows, and hasUserSettings
     * is passed both to the repository and as followingOnly. Each Success emits tag 1 and hides
     * loading; Failed only hides loading.
     */
    fun loadSquareFeed(
        activity: MomentsSquareActivity,
        isRefresh: Boolean,
        hasUserSettings: Boolean,
        targetUserId: String?,
    ) {
        val direction = FeedDirection.NEXT.direction

        if (targetUserId != null && currentRefreshKey == targetUserId) {
            return
        }

        // The key is recorded before the request starts, so a second call with the same key while
        // the first is still loading is also dropped.
        currentRefreshKey = targetUserId

        viewModelScope.launch(Dispatchers.IO) {
            // The flow can deliver several states, and each Success rebuilds and emits the whole
            // list again.
            ContentRepo.instance.getSquarePages(direction, targetUserId, hasUserSettings).collect {
                if (it is UiState.Success) {
                    val build = buildFeedItems(it.data, isRefresh, null, hasUserSettings)
                    withContext(Dispatchers.Main) {
                        mutableEvents.emit(UiState.Success(Triple(1, build, 0)))
                        activity.hideLoading()
                    }
                } else if (it is UiState.Failed) {
                    withContext(Dispatchers.Main) {
                        activity.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as loadSquareFeed for one user's pages, except that isRefresh goes to
     * the repository, hasUserSettings controls the header and followingOnly is always false.
     */
    fun loadUserFeed(
        activity: MomentsSquareActivity,
        isRefresh: Boolean,
        targetPubkey: String,
        hasUserSettings: Boolean,
        targetUserId: String?,
    ) {
        val direction = FeedDirection.NEXT.direction

        if (targetUserId != null && currentRefreshKey == targetUserId) {
            return
        }

        currentRefreshKey = targetUserId

        viewModelScope.launch(Dispatchers.IO) {
            ContentRepo.instance.getUserPages(targetPubkey, direction, targetUserId, isRefresh).collect {
                if (it is UiState.Success) {
                    val build = buildFeedItems(it.data, hasUserSettings, null, false)
                    withContext(Dispatchers.Main) {
                        mutableEvents.emit(UiState.Success(Triple(1, build, 0)))
                        activity.hideLoading()
                    }
                } else if (it is UiState.Failed) {
                    withContext(Dispatchers.Main) {
                        activity.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Turns pending MOMENTS_POST tasks into feed rows and ignores other task types. The params
     * JSON is parsed into CreateMomentsReq, and its event content is parsed again into
     * MomentsSendingPostData; any parse failure or null result skips that task without an error.
     */
    suspend fun buildSendingPosts(sendingTasks: List<Tasks>): ArrayList<Any> {
        val items = ArrayList<Any>()
        for (task in sendingTasks) {
            if (task.type == TaskType.MOMENTS_POST.type) {
                val params = task.params
                if (params != null) {
                    val req = runCatching { MoshiUtil.moshiBuild.adapter(CreateMomentsReq::class.java).fromJson(params) }.getOrNull()
                    if (req != null) {
                        val sendingPost = runCatching { MoshiUtil.moshiBuild.adapter(MomentsSendingPostData::class.java).fromJson(req.event.content) }.getOrNull()
                        if (sendingPost != null) {
                            // Fills in pubkey, content and media, puts zero or null in the
                            // remaining fields, and uses the task's creation time.
                            val post = MomentsPostData(req.event.pubkey, sendingPost.content, sendingPost.mediaList, null, 0, null, 0, task.createdAt)
                            post.postId = req.event.id
                            val mergedItems = buildFeedItems(MomentsSquareData(null, arrayListOf(post)), false, null, false)
                            // With showHeader false no divider is added, so mergedItems holds only
                            // this post's rows; e.g. with 3 rows the state row goes to index 2,
                            // just above the last row.
                            mergedItems.add(mergedItems.size - 1, MomentsPostStateData(req.event.id, task.status))
                            items.addAll(mergedItems)
                        }
                    }
                }
            }
        }
        return items
    }

    /**
     * Subscribes a TasksListener on TaskRepo through SubscriptionBinder, then starts the first
     * load. A non-empty pubkey loads that user's feed with a header; otherwise isSquare loads the
     * square; if neither applies, nothing loads. ClickHandler(27) runs on the lottie view, posted
     * to the RecyclerView so it runs on a later main-loop turn.
     */
    fun handleOpenRequest(activity: MomentsSquareActivity, pubkey: String?, isSquare: Boolean) {
        SubscriptionBinder.bindSubscription(activity, TaskRepo.instance, TasksListener(this))
        if (!pubkey.isNullOrEmpty()) {
            activity.listHelper?.let { helper ->
                helper.recyclerView.post { ClickHandler(27).invoke(helper.lottieView) }
            }
            // A null key skips the duplicate check, so this first load is never dropped.
            loadUserFeed(activity, true, pubkey, true, null)
        } else if (isSquare) {
            activity.listHelper?.let { helper ->
                helper.recyclerView.post { ClickHandler(27).invoke(helper.lottieView) }
            }
            loadSquareFeed(activity, true, true, null)
        }
    }

}
