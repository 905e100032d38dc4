/*
 * Exposes an already built delete sheet as a no-argument function, so each invoke returns that
 * same fragment instance.
 */
package com.belvivia.moss.home.conversation.profile

import app.ui.base.BaseViewModelBottomSheet

class DeleteFragmentProvider(val fragment: ConversationDeleteSheetFragment) : () -> BaseViewModelBottomSheet<*, *> {
    override fun invoke(): BaseViewModelBottomSheet<*, *> {
        return fragment
    }
}
