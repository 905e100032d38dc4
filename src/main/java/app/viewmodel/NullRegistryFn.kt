/*
 * Function object whose every call returns null, typed as BaseViewModelFragment.
 */
package app.viewmodel

import app.ui.base.BaseViewModelFragment

class NullRegistryFn : () -> BaseViewModelFragment<*, *>? {
    override fun invoke(): BaseViewModelFragment<*, *>? = null
}
