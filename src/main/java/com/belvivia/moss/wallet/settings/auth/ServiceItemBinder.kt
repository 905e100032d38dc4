/*
 * Acts as a two-argument function that ignores its model and position and always returns the
 * recycler_item_service layout id.
 */
package com.belvivia.moss.wallet.settings.auth

import com.client.android.R
import kotlin.jvm.internal.Lambda

class ServiceItemBinder(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = run { R.layout.recycler_item_service }
}
