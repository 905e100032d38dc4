/*
 * Supplies the wrapped ProfileActivity whenever a BaseActivity is requested.
 */
package com.belvivia.moss.contact

import app.base.BaseActivity

class ProfileActivityProvider(val activity: ProfileActivity) :
    () -> BaseActivity<*, *> {
    override fun invoke(): BaseActivity<*, *> = activity
}
