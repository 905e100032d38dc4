/*
 * Turns preference-store bytes, keyed by message id, back into a RecallMessageCache through a
 * Parcel. A null or empty id, a missing entry or any failure gives null.
 */
package com.belvivia.moss.home.util

import android.os.Parcel
import com.belvivia.moss.home.model.RecallMessageCache
import prefs.PreferenceStoreProvider

object RecallMessageCodec {
    fun decode(messageId: String?): RecallMessageCache? {
        if (messageId.isNullOrEmpty()) return null
        val encoded = PreferenceStoreProvider.store().getBytes(messageId) ?: return null
        return try {
            val parcel = Parcel.obtain()

            parcel.unmarshall(encoded, 0, encoded.size)
            // Rewinds to byte 0, since unmarshall leaves the position at the end of the data.
            parcel.setDataPosition(0)
            val cache = parcel.readParcelable<RecallMessageCache>(RecallMessageCache::class.java.classLoader)
            parcel.recycle()
            cache
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
