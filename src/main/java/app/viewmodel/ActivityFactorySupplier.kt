/*
 * Supplies a value from a bottom-sheet owner. Type 0 returns its default ViewModel provider
 * factory, and any other type calls createViewModel.
 */
package app.viewmodel

import app.ui.base.BaseViewModelBottomSheet

class ActivityFactorySupplier(private val owner: BaseViewModelBottomSheet<*, *>, private val type: Int) : () -> Any? {
    override fun invoke(): Any? = when (type) {
        0 -> owner.defaultViewModelProviderFactory
        else -> owner.createViewModel()
    }
}
