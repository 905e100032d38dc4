/*
 * Pairs a RouterDegrade with its priority; data-class equality compares both fields.
 */
package com.xiaojinzi.component.impl

import androidx.annotation.Keep

@Keep
data class RouterDegradeItem(
    val priority: Int,
    val routerDegrade: RouterDegrade,
)
