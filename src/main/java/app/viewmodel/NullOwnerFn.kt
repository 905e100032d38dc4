/*
 * Function object whose every call returns null, typed as BaseViewModelBottomSheet.
 */
package app.viewmodel

import app.ui.base.BaseViewModelBottomSheet

class NullOwnerFn : () -> BaseViewModelBottomSheet<*, *>? {
    override fun invoke(): BaseViewModelBottomSheet<*, *>? = null
}
