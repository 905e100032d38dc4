package com.belvivia.moss.contact

import app.base.BaseActivity
import kotlin.jvm.functions.Function0 as Action

class ProfileActivityProvider(val activity: ProfileActivity) :
    Action<BaseActivity<*, *>> {
    /**
     * Returns the wrapped activity each call; no new instance is created.
     */
    override fun invoke(): BaseActivity<*, *> = activity
}
