/*
 * Function object that hands back the dashboard activity typed as a BaseActivity<*, *>.
 */
package com.belvivia.moss.wallet

import app.base.BaseActivity

class WalletDashboardOwnerProvider(val activity: WalletDashboardActivity) :
    () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
