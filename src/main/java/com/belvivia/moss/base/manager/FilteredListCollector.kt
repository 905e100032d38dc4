/*
 * Copies each emitted list, removes the items for which ClickHandler(3) returns true, and passes
 * the filtered copy to onSuccess only while RelayFilterScope.scope is set.
 */
package com.belvivia.moss.base.manager

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredListCollector<T : List<Any>>(
    private val onSuccess: CheckAction?
) : FlowCollector<T> {
    override suspend fun emit(id: T) {
        val mutableList = (id as List<Any>).toMutableList()
        mutableList.removeIf { ClickHandler(3)(it) as Boolean }
        if (RelayFilterScope.scope != null) {
            onSuccess?.invoke(mutableList.toMutableList())
        }
    }
}
