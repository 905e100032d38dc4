/*
 * Exposes a held group-info activity as a function returning `BaseActivity`.
 */
package com.belvivia.moss.contact.group

import app.base.BaseActivity

class GroupInfoActivityProvider(
    val activity: GroupInfoActivity
) : () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
