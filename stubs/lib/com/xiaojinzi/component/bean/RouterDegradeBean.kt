// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.bean

import com.xiaojinzi.component.impl.RouterDegrade
import kotlin.reflect.KClass

/**
 * A degrade (fallback when no route matches); higher priority is asked first.
 */
data class RouterDegradeBean(
    val priority: Int,
    val clazz: KClass<out RouterDegrade>,
)
