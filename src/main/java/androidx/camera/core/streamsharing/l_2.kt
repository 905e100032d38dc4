/*
 * Dispatches a fragment result to a handler selected by the tag a.
 */
package androidx.camera.core.streamsharing

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

import com.belvivia.moss.contact.group.GroupNoticeActivity

/**
 * Shared callback; [a] selects which behaviour runs, [b] and [c] carry the captured values.
 */
class l_2(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any
) : FragmentResultListener {

    /**
     * Passes the bundle first and the request key second to j.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) = j(result, requestKey)

    fun j(bundle: Bundle, resultKey: String) {
        when (a) {
            // Tag 14 needs b to be a GroupNoticeActivity and c a String, else the casts throw;
            // other tags do nothing.
            14 -> with(b as GroupNoticeActivity) {
                @Suppress("UNCHECKED_CAST")
                val contactProId = this@l_2.c as String
                GroupNoticeActivity.handleFragmentResult(this, contactProId, resultKey, bundle)
            }

        }
    }
}
