package com.belvivia.moss.contact

import app.base.BaseActivity
import functions.Action

class ProfileActivityProvider(val activity: ProfileActivity) :
    Action<BaseActivity<*, *>> {
    /**
     * Returns the wrapped activity each call; no new instance is created.
     */
    override fun invoke(): BaseActivity<*, *> = activity
}
