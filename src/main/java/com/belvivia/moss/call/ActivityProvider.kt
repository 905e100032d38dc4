package com.belvivia.moss.call

import app.base.BaseActivity
import functions.Action

/**
 * Always returns the same call activity this provider was built with.
 */
class ActivityProvider(private val activity: ConversationCallActivity) : Action<BaseActivity<*, *>> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }

}
