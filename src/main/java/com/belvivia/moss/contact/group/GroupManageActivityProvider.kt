/*
 * Returns the same GroupManageActivity as a BaseActivity each time it is invoked.
 */
package com.belvivia.moss.contact.group

import app.base.BaseActivity

class GroupManageActivityProvider(val activity: GroupManageActivity) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
