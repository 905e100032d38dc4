/*
 * Adapts one lambda to three listener roles: a Play services task completion listener, a WCDB
 * transaction and a fragment result listener. Each entry point forwards its input to the same
 * lambda, which must therefore accept a String, a null, a Handle or whatever GenderServiceImpl
 * passes on.
 */
package com.belvivia.moss.base.firebase

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.my.spi.GenderServiceImpl
import com.belvivia.moss.sdk.util.L
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.tencent.wcdb.core.Handle
import com.tencent.wcdb.core.Transaction

/**
 * callback function on Google Task callback.
 */
class TaskCallback(private val callback: (Any?) -> Any?) : OnCompleteListener<String>,
    Transaction,
    FragmentResultListener {
    /**
     * The lambda's result is cast to Boolean, so when used as a transaction the lambda must return
     * a Boolean or the cast throws.
     */
    override fun insideTransaction(handle: Handle): Boolean = callback(handle) as Boolean

    /**
     * The result bundle and request key are passed to GenderServiceImpl.handleGenderResult, which
     * gets this callback as its last argument.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) =
        GenderServiceImpl.handleGenderResult(result, requestKey) { callback(it) }

    override fun onComplete(task: Task<String>) {
        // On success the String result goes to the callback. On failure the exception is logged
        // and the callback gets null.
        if (task.isSuccessful) {
            task.result.also { data ->
                L.d(data)
                callback(data)
            }
        } else {
            L.e(task.exception)
            callback(null)
        }
    }
}
