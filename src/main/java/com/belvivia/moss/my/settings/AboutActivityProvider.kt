/*
 * Returns the given AboutActivity whenever invoked, typed as BaseActivity.
 */
package com.belvivia.moss.my.settings

import app.base.BaseActivity

class AboutActivityProvider(
    val activity: AboutActivity,
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
