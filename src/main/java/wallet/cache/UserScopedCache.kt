/*
 * Stores one value per user, keyed by the current user's pubkey; with no current user or pubkey,
 * getCurrent returns null and setCurrent does nothing.
 */
package wallet.cache

import com.belvivia.moss.base.manager.UserProfileManager
import java.util.concurrent.ConcurrentHashMap

open class UserScopedCache<T> {
    @JvmField
    val cache = ConcurrentHashMap<String, T>()

    fun clear() {
        cache.clear()
    }

    fun getCurrent(): T? {
        return UserProfileManager.currentUser?.pubkey?.let { uid -> cache[uid] }
    }

    fun setCurrent(value: T) {
        UserProfileManager.currentUser?.pubkey?.let { uid ->
            cache[uid] = value
        }
    }
}
