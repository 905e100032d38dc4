/*
 * Hands back the stored search activity as a BaseActivity each time it is invoked.
 */
package com.belvivia.moss.search

import app.base.BaseActivity

class SearchActivityHolder(
    val activity: SearchActivity
) : Function0<BaseActivity<*, *>> {
    override fun invoke(): BaseActivity<*, *> = activity
}
