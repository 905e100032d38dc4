/*
 * Returns the notice activity it was built with, as a function yielding a BaseActivity.
 */
package com.belvivia.moss.contact.group

import app.base.BaseActivity

class GroupNoticeActivityProvider(
    val activity: GroupNoticeActivity,
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
