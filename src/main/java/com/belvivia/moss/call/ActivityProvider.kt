/*
 * Hands back the given call activity whenever invoked, as a BaseActivity supplier.
 */
package com.belvivia.moss.call

import app.base.BaseActivity
import kotlin.jvm.functions.Function0 as Action

class ActivityProvider(val activity: ConversationCallActivity) : Action<BaseActivity<*, *>> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }

}
