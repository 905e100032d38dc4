/*
 * Returns the given SwitchAccountActivity whenever invoked, typed as BaseActivity.
 */
package com.belvivia.moss.my.settings

import app.base.BaseActivity

class SwitchAccountActivityProvider(
    val activity: SwitchAccountActivity,
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
