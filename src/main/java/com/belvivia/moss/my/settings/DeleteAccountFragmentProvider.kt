/*
 * Exposes the delete-account dialog as a BaseViewModelBottomSheet through a no-argument function.
 */
package com.belvivia.moss.my.settings

import app.ui.base.BaseViewModelBottomSheet

class DeleteAccountFragmentProvider(val fragment: DeleteAccountPopupDialog) :
    Function0<BaseViewModelBottomSheet<*, *>> {
    override fun invoke(): BaseViewModelBottomSheet<*, *> {
        return fragment
    }

}
