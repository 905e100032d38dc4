/*
 * Exposes an already built report sheet as a no-argument function, so each invoke returns that
 * same fragment instance.
 */
package com.belvivia.moss.home.conversation.profile

import app.ui.base.BaseViewModelBottomSheet

class ReportFragmentProvider(val fragment : ReportBottomSheetFragment) : () -> BaseViewModelBottomSheet<*, *>  {
    override fun invoke(): BaseViewModelBottomSheet<*, *> {
        return fragment
    }
}
