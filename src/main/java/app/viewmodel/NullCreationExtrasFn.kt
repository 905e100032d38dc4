/*
 * Function object whose every call returns null, typed as BaseActivity.
 */
package app.viewmodel

import app.base.BaseActivity

class NullCreationExtrasFn : () -> BaseActivity<*, *>? {
    override fun invoke(): BaseActivity<*, *>? = null
}
