/*
 * Function object whose every call returns null, typed as BaseLazyViewModelFragment.
 */
package app.viewmodel

import app.ui.base.BaseLazyViewModelFragment

class NullFactoryFn : () -> BaseLazyViewModelFragment<*, *>? {
    override fun invoke(): BaseLazyViewModelFragment<*, *>? = null
}
