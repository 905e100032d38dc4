/*
 * Forwards a fragment result to SelectContactActivity: kind 0 passes the shared Boolean ref,
 * request key and bundle to onGroupRemoveResult, and any other kind passes them to
 * onGroupAddResult.
 */
package com.belvivia.moss.contact.select

import android.os.Bundle
import androidx.fragment.app.u0_2
import kotlin.jvm.internal.Ref

class ActivityResultListener(private val activity: SelectContactActivity, private val resultRef: Ref.ObjectRef<Boolean?>, private val kind: Int) : u0_2 {
    override fun j(bundle: Bundle?, requestKey: String?) {
        when (kind) {
            0 -> SelectContactActivity.onGroupRemoveResult(activity, resultRef, requestKey, bundle)
            else -> SelectContactActivity.onGroupAddResult(activity, resultRef, requestKey, bundle)
        }
    }
}
