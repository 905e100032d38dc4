/*
 * Holds the home screen's room list state and keeps it current. observe registers a ChangeNotifier
 * listener and binds five repository subscriptions, and all their callbacks feed into reload.
 * reload cancels any earlier reload before it launches reloadJob. Call observe before change
 * events are expected; onCleared removes the ChangeNotifier listener again. Deleting rooms and
 * conversations and updating unread state go either to dispatcher actions or to small job classes
 * launched in viewModelScope.
 */
package com.belvivia.moss.home.vm

import androidx.lifecycle.viewModelScope
import app.textsize.ChangeNotifier
import app.viewmodel.StateViewModel
import com.belvivia.moss.base.firebase.FirebaseSubscriber
import com.belvivia.moss.base.firebase.TaskCallback
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.observer.bindSubscription
import com.belvivia.moss.home.HomeFragment
import com.belvivia.moss.home.model.HomeRoom
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.google.firebase.messaging.FirebaseMessaging
import com.xiaojinzi.component.impl.service.service
import activitytracker.AppConfig
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.ConversationRoomRepo
import app.repo.flow.ConversationRoomUpdate
import app.repo.flow.GroupMetadataRepo
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.RepoHolder
import app.repo.flow.UserMetadataRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedDeque

class HomeVM : StateViewModel<List<Any>>() {
    var pendingConversationId: String? = null
    var currentJob: Job? = null
    /**
     * UserMetadataObserver reads this from its callbacks to decide whether a metadata change
     * touches a listed room; the concurrent deque's iterator tolerates concurrent modification.
     */
    val homeRooms = ConcurrentLinkedDeque<HomeRoom>()
    var rooms = ArrayList<HomeRoom>()
    private val onChangeListener: ChangeNotifier.OnChangeListener =
        object : ChangeNotifier.OnChangeListener {
            override fun onChanged(items: List<*>) {
                // The list is replaced as a whole rather than changed in place, and only the
                // HomeRoom elements of the notified list are kept.
                this@HomeVM.rooms = ArrayList(items.filterIsInstance<HomeRoom>())
                reload(0)
            }
        }

    fun reload(delayed: Long) {
        // Cancelling first keeps only the latest launch: three quick reload(0) calls leave only
        // the third running, and any later call supersedes a delayed reload.
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            reloadJob(delayed, this@HomeVM)
        }
    }

    /**
     * Hides the room; with [deleteMsg] it also marks its messages as deleted.
     *
     * @param roomId
     */
    fun deleteRoom(roomId: String, deleteMsg: Boolean = false) {
        // The also block returns the room itself, so the elvis return fires only when
        // queryRoomSafely finds no room, and then nothing is changed or notified.
        val room = ConversationRoomRepo.instance.queryRoomSafely(roomId)?.also {
            it.isHide = true
            if (deleteMsg) {
                it.chatting = false
                it.deletedMsgAt = AppConfig.currentTime()
                // team rooms also persist the chatting flag and deletion time
                if (it.type == ConversationRoomType.TEAM.value) {
                    RepoHolder.dispatcher.dispatch(
                        ConversationRoomUpdate(
                            it.chatting,
                            it.deletedMsgAt ?: 0L,
                            it.id,
                            ConversationRoomRepo.instance
                        )
                    )
                }
                // Every room type gets this conversation action with code 2 for the room id, but
                // only when deleteMsg is true.
                RepoHolder.dispatcher.dispatch(
                    ConversationAction(
                        ConversationRepo.instance,
                        it.id,
                        2
                    )
                )
            }
        } ?: return
        // This runs whether or not messages were deleted and passes the room object modified
        // above.
        ChatEventProcessor.updateRoomInfo(room, roomId)
    }

    fun loadUnread(convId: String) {
        viewModelScope.launch {
            UnreadJob(convId).run()
        }
    }


    override fun onCleared() {
        // Undoes the registration made in observe; the safe call skips it when no ChangeNotifier
        // service is available.
        service<ChangeNotifier>()?.removeOnChangeListener(onChangeListener)
    }

    fun deleteConversation(id: String) {
        viewModelScope.launch {
            DeleteConversationJob(id).run()
        }
    }

    fun observe(fragment: HomeFragment) {
        // The repository subscriptions are bound to the fragment, but this listener is removed
        // only in onCleared.
        service<ChangeNotifier>()?.addOnChangeListener(onChangeListener)
        bindSubscription(fragment, ConversationRepo.instance, ConversationObserver(this))
        bindSubscription(fragment, ConversationRoomRepo.instance, ConversationRoomObserver(this))
        bindSubscription(
            fragment,
            ContactRelationshipRepo.instance,
            ContactRelationshipObserver(this)
        )
        bindSubscription(fragment, UserMetadataRepo.instance, UserMetadataObserver(this))
        bindSubscription(fragment, GroupMetadataRepo.instance, GroupMetadataObserver(this))
        // Loads the list once at the start, without waiting for any repository event.
        reload(0)
        // Token retrieval completes asynchronously, and its result goes to a TaskCallback that
        // wraps FirebaseSubscriber(1).
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            TaskCallback(FirebaseSubscriber(1))
        )
        // Runs separately from the reload above, so a failed bot profile fetch is only logged and
        // does not stop the list from loading.
        viewModelScope.launch {
            HomeLoadJob().run()
        }
    }
}
