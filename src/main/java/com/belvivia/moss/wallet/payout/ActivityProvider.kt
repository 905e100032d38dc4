/*
 * Function object that returns the wrapped pay-out activity on each call.
 */
package com.belvivia.moss.wallet.payout

import app.base.BaseActivity

class ActivityProvider(val activity: PayOutActivity) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
