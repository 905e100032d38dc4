/*
 * Returns Unit for any input, null included, and has no side effects.
 */
package com.belvivia.moss.base.manager

/**
 * A callback that takes what it is given and does nothing, for callers that need none.
 */
class EmptyConsumer(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = Unit
}
