/*
 * Returns the given FeedbackActivity whenever invoked, typed as BaseActivity.
 */
package com.belvivia.moss.my.settings

import app.base.BaseActivity

class FeedbackActivityProvider(
    val activity: FeedbackActivity,
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
