/*
 * Returns the same GroupMembersActivity as a BaseActivity each time it is invoked.
 */
package com.belvivia.moss.contact.group

import app.base.BaseActivity

class GroupMembersActivityProvider(val activity: GroupMembersActivity) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }
}
