package com.belvivia.moss.wallet.transfer

import app.base.BaseActivity

// Supplies the activity as the owner of its view models
class ActivityProvider(val activity: TransferActivity) : () -> BaseActivity<*, *> {
    /**
     * Always returns the same wrapped activity.
     */
    override fun invoke(): BaseActivity<*, *> = activity
}
