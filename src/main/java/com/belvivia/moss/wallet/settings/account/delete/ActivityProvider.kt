/*
 * Returns the wrapped delete-account activity as a BaseActivity on each call.
 */
package com.belvivia.moss.wallet.settings.account.delete

import app.base.BaseActivity

class ActivityProvider(val activity: DeleteWalletAccountActivity) : () -> BaseActivity<*, *> {

    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
