/*
 * Wraps the red packet activity and returns it, typed as BaseActivity, when invoked.
 */
package com.belvivia.moss.wallet.red_packet.create

import app.base.BaseActivity

class ActivityProvider(
    val activity: CreateRedPacketActivity
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
