/*
 * Hands back the wrapped SecurityActivity every time it is invoked, typed as BaseActivity.
 */
package com.belvivia.moss.wallet.settings.security

import app.base.BaseActivity

class ActivityProvider(
    val activity: SecurityActivity,
) : () -> BaseActivity<*, *> {
    override fun invoke() = activity
}
