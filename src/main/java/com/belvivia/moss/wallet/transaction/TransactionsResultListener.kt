/*
 * Forwards each fragment result, with its request key and bundle, to
 * TransactionsActivity.applyFilter, along with the shared start and end time holders and the
 * filter key and value fixed at construction.
 */
package com.belvivia.moss.wallet.transaction

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import kotlin.jvm.internal.Ref

class TransactionsResultListener(
    private val activity: TransactionsActivity,
    private val startTimeRef: Ref.ObjectRef<Long?>,
    private val endTimeRef: Ref.ObjectRef<Long?>,
    private val filterKey: String,
    private val filterValue: String,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        TransactionsActivity.applyFilter(activity, startTimeRef, endTimeRef, filterKey, filterValue, requestKey, result)
    }
}
