/*
 * Holds the device's accounts in an in-memory list that is loaded lazily and guarded by this
 * object's lock. Every change rewrites the whole list to shared preferences, and reads copy or
 * search that list. The current account is looked up by its isCurrent flag on each call, so the
 * many current-user accessors share one source. login and activateUser move that flag, and logout
 * clears it and releases the account's relay work.
 */
package com.belvivia.moss.base.manager

import android.content.Context
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.AccountMetadata
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.squareup.moshi.Types
import activitytracker.AppConfig
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The accounts stored on this device and which one is signed in. The list is kept as JSON in the
 * app's "user_profiles" preferences, outside every per-account store, so it survives a switch.
 * At most one user has isCurrent set.
 */
object UserProfileManager {
    private const val PREFS = "user_profiles"
    private const val KEY_USERS = "users"

    /**
     * Told when the signed-in user goes away (onUserAdded, with the user that left) and when a
     * user signs in (onUserRemoved, with the new user).
     */
    val listeners = CopyOnWriteArrayList<UserActionListener>()

    private var users: MutableList<User>? = null

    private val scope = CoroutineScope(Dispatchers.IO)

    fun addListener(listener: UserActionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: UserActionListener) {
        listeners.remove(listener)
    }

    @Synchronized
    private fun loaded(): MutableList<User> {
        // The list is read from preferences only once; later calls return the same mutable list.
        users?.let { return it }
        val json = prefs().getString(KEY_USERS, null)
        // Unreadable JSON is logged and treated as an empty list, so a parse error does not stop
        // loading.
        val list = try {
            MoshiUtil.fromJson<List<User>>(json, Types.newParameterizedType(List::class.java, User::class.java))
        } catch (e: Exception) {
            L.e(e)
            null
        }
        return ArrayList(list ?: emptyList()).also { users = it }
    }

    private fun prefs() = AppConfig.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    private fun persist() {
        val list = users ?: return
        // The copy is serialized at once, and apply then writes it to disk in the background.
        prefs().edit().putString(KEY_USERS, MoshiUtil.toJson(ArrayList(list))).apply()
    }

    // A @JvmStatic @Synchronized member would lock the class, not this object as the others do.
    @JvmStatic
    fun getCurrentUser(): User? = synchronized(this) { loaded().firstOrNull { it.isCurrent } }

    /**
     * These accessors all return getCurrentUser(). The JvmName annotations keep the Java getters
     * of the properties from clashing with the functions of the same name.
     */
    @get:JvmName("currentUserValue")
    val currentUser: User?
        get() = getCurrentUser()

    fun currentUser(): User? = getCurrentUser()

    @get:JvmName("userValue")
    val user: User?
        get() = getCurrentUser()

    fun getUser(): User? = getCurrentUser()

    fun currentAccount(): User? = getCurrentUser()

    @JvmStatic
    fun getUserId(): String? = getCurrentUser()?.pubkey

    /**
     * A null pubkey is never current, even when no user is signed in.
     */
    fun isCurrentUser(pubkey: String?): Boolean = pubkey != null && pubkey == getCurrentUser()?.pubkey

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    @Synchronized
    fun getUsers(): List<User> = ArrayList(loaded())

    @Synchronized
    fun getUserByPubkey(pubkey: String): User? = loaded().firstOrNull { it.pubkey == pubkey }

    /**
     * The profile fields of the signed-in user, without keys or settings.
     */
    fun getMetadata(): AccountMetadata? = getCurrentUser()?.getAccountMetadata()

    /**
     * Stores the user in place of the stored one with the same pubkey, or adds it. The current
     * flag is kept as the user carries it.
     */
    @Synchronized
    fun saveUser(user: User, notify: Boolean = false) {
        val list = loaded()
        val index = list.indexOfFirst { it.pubkey == user.pubkey }
        // Replacing by pubkey keeps the user's position in the list; a new user goes to the end.
        if (index >= 0) list[index] = user else list.add(user)
        persist()
        // With notify set, the listeners get onUserRemoved, which is the same call that login
        // makes for a sign-in.
        if (notify) listeners.forEach { it.onUserRemoved(user) }
    }

    /**
     * Stores every user of the list, as saveUser does one.
     */
    @Synchronized
    fun saveUsers(users: List<User>) {
        // Each user is persisted separately, one preference write per user. The lock is reentrant,
        // so the nested saveUser calls do not block.
        users.forEach { saveUser(it, false) }
    }

    /**
     * Stores the user and makes it the current one; every other stored user stops being current.
     */
    @JvmStatic
    fun activateUser(user: User) = synchronized(this) {
        val list = loaded()
        // Clearing the flag on every other stored user first keeps at most one current user. The
        // passed user then replaces any stored copy inside saveUser.
        list.forEach { if (it.pubkey != user.pubkey) it.isCurrent = false }
        user.isCurrent = true
        saveUser(user, false)
    }

    @JvmStatic
    fun setCurrentUser(user: User) {
        activateUser(user)
    }

    /**
     * Signs the user in: its keys become the app's keys, it becomes current, and the listeners
     * hear of it.
     */
    fun login(user: User) {
        // The keys are set and the user becomes current before any listener is told.
        AppConfig.setKeys(user.pubkey, user.secretKey)
        activateUser(user)
        listeners.forEach { it.onUserRemoved(user) }
    }

    /**
     * Signs the current user out: it stays stored but is no longer current or signed in, the
     * account's subscriptions, relay listeners and background work are released, and the relay
     * connections close.
     */
    @JvmStatic
    @JvmOverloads
    fun logout(callback: (() -> Unit)? = null) {
        // Under the lock, the current user is found, flagged as neither current nor signed in, and
        // saved. With no current user the release steps still run, but no listener is told.
        val current = synchronized(this) {
            getCurrentUser()?.also {
                it.isCurrent = false
                it.isLoginSuccess = false
                persist()
            }
        }
        SubscriptionManager.release()
        // The account's relay listeners go before its connections close, so none of them
        // resubscribes on the close.
        MossNostrObservable.subscriptions.clear()
        NostrClient.close()
        current?.let { user -> listeners.forEach { it.onUserAdded(user) } }
        callback?.invoke()
    }

    @Synchronized
    fun deleteUser(user: User) {
        // Removal is by pubkey, so deleting the current user leaves no user current.
        loaded().removeAll { it.pubkey == user.pubkey }
        persist()
    }

    /**
     * Saves the current user, after a setting of it was changed in memory.
     */
    fun updateCurrentUserAsync() {
        // The same object is saved back, which rewrites the stored list with its in-memory
        // changes.
        getCurrentUser()?.let { saveUser(it, false) }
    }

    fun updateCurrentUserInBackground() {
        scope.launch { updateCurrentUserAsync() }
    }

    /**
     * A relay back in use leaves the current user's list of relays not in use and is connected.
     */
    fun updateInUseRelay(relay: String) {
        val user = getCurrentUser() ?: return
        user.notUsedRelay.remove(relay)
        saveUser(user, false)
        NostrClient.addRelays(listOf(relay))
    }

    /** A relay taken out of use joins that list and its connection closes. */
    fun updateNotInUseRelay(relay: String) {
        val user = getCurrentUser() ?: return
        // The contains check keeps the list free of duplicates.
        if (!user.notUsedRelay.contains(relay)) user.notUsedRelay.add(relay)
        saveUser(user, false)
        NostrClient.removeRelay(relay)
    }

    /**
     * The key pair the current user shares with the relays of a group request.
     */
    fun getRequestSharedKey(): Keys {
        // Throws when nobody is signed in, whereas the other current-user lookups return null or
        // do nothing.
        val user = getCurrentUser() ?: throw IllegalStateException("no current user")
        return Keys(user.pubkey, user.secretKey)
    }

    /**
     * Loads the bot key of the remote config into the current user.
     */
    suspend fun cacheConfig() {
        val user = getCurrentUser() ?: return
        // The call suspends while loadBotKey runs, and the user is saved only after the key is
        // set.
        user.setBotKey(AppConfig.loadBotKey())
        saveUser(user, false)
    }

    /**
     * A friendship was confirmed: the profile of the other side is fetched when it is not known.
     */
    fun updateUserMetadata(entity: ContactRelationship, user: User) {
        // The peer is whichever side is not the given user; a missing or empty peer key does
        // nothing.
        val peer = if (entity.sourceKey == user.pubkey) entity.targetKey else entity.sourceKey
        if (peer.isNullOrEmpty()) return
        UpdateUserProfileTask(listOf(peer), false).run()
    }
}

/**
 * The same account manager under the name that half of the callers use.
 */
typealias UserManager = UserProfileManager
