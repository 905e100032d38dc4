/*
 * Function0 that returns the held transactions activity, typed as BaseActivity.
 */
package com.belvivia.moss.wallet.transaction

import app.base.BaseActivity
import kotlin.jvm.functions.Function0 as Action

class TransactionsActivityProvider(
    val activity: TransactionsActivity,
) : Action<BaseActivity<*, *>> {
    override fun invoke(): BaseActivity<*, *> = activity
}
