package app.viewmodel

import activity.BaseActivity

/**
 * Always returns null, for callers that take an optional owner supplier.
 */
class NullCreationExtrasFn : () -> BaseActivity<*, *>? {
    override fun invoke(): BaseActivity<*, *>? = null
}
