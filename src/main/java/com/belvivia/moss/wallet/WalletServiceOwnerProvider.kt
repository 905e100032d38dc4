/*
 * Function object that hands back the service activity typed as a BaseActivity<*, *>.
 */
package com.belvivia.moss.wallet

import app.base.BaseActivity

class WalletServiceOwnerProvider(val activity: WalletServiceActivity) :
    () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
