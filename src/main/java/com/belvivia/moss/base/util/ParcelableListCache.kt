/*
 * Keeps a list of parcelable items in memory and persists it as parcel bytes in the preference
 * store under the subclass's key. loadItems reads lazily, save writes back, and a user-added event
 * clears the in-memory copy so the next load rereads storage.
 */
package com.belvivia.moss.base.util

import android.os.Parcel
import android.os.Parcelable
import com.belvivia.moss.base.manager.UserProfileManager
import prefs.PreferenceStoreProvider

abstract class ParcelableListCache<T : Parcelable> {
    var items: ArrayList<T>? = null

    init {
        val listener = UserSessionListener(this)
        UserProfileManager.listeners.add(listener)
    }

    fun clear() {
        // A loaded list is emptied, not dropped, so later loads return it without rereading
        // storage.
        items?.clear()
        PreferenceStoreProvider.get().preferences.remove(getCacheKey())
    }

    abstract fun getCacheKey(): String
    abstract fun getCreator(): Parcelable.Creator<T>

    fun loadItems(): ArrayList<T> {
        if (items == null) {
            PreferenceStoreProvider.get().load(getCacheKey())?.let { data ->
                val creator = getCreator()
                val list = ArrayList<T>()
                try {
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(data, 0, data.size)
                    parcel.setDataPosition(0)
                    parcel.readTypedList(list, creator)
                    parcel.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                items = list
                return list
            }
            items = ArrayList()
        }
        return items!!
    }

    fun save() {
        val prefs = PreferenceStoreProvider.get()
        var result: ByteArray? = null
        val key = getCacheKey()
        val list = loadItems()
        try {
            val parcel = Parcel.obtain()
            parcel.writeTypedList(list)
            result = parcel.marshall()
            parcel.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If marshalling failed, result is still null and null is what gets passed to save.
        prefs.save(key, result)
    }
}
