package com.xiaojinzi.component.impl

import kotlin.jvm.internal.Ref


/**
 * A CheckAction whose behaviour is picked by kind: 0 hands the Action to a guarded runner, any
 * other value tests for null.
 */
class OneShotFunction(val flagRef: Ref.BooleanRef, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> NavigatorImpl.runGuarded(flagRef, p1 as () -> Any?)
        else -> {
            // Only the first null value yields false; the flag marks it as seen
            var result = true
            // With p1 null and the flag unset: the flag becomes true and the result is false. Any
            // later call, null or not, gives true.
            if (!flagRef.element && p1 == null) {
                flagRef.element = true
                result = false
            }
            result
        }
    }
}
