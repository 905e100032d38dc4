/*
 * A function object that returns the wrapped relay detail activity, typed as a BaseActivity.
 */
package com.belvivia.moss.my.settings.relaymanager

import app.base.BaseActivity

class ActivityProducer(
    val activity: RelayDetailActivity
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
