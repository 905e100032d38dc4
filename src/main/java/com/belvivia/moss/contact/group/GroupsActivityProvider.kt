/*
 * Exposes a held groups activity as a function returning `BaseActivity`.
 */
package com.belvivia.moss.contact.group

import app.base.BaseActivity

class GroupsActivityProvider(
    val activity: GroupsActivity
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
